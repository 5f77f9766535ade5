#!/usr/bin/env bash
# Stand-in for the game launcher: builds when the sources changed, then starts the stand-in game with the mod
# (standin.launch.Launch) and feeds it commands from standard input. Files it writes go under the current folder.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
stamp="$root/target/.start-build"
if [ ! -f "$stamp" ] || [ -n "$(find "$root/src/main" "$root/stubs" "$root/pom.xml" -newer "$stamp" -print -quit)" ]; then
  mvn -B -q -f "$root/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$root/target/classpath.txt" >&2
  touch "$stamp"
fi
exec java -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" standin.launch.Launch "$@"
