#!/usr/bin/env bash
# Starts the fleet server stand-in on 127.0.0.1 (port $1, default 8089). It compiles the sources
# with javac against the jars Maven keeps in ~/.m2 (gson, okhttp, mockwebserver and their deps).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
repo="${M2_REPO:-$HOME/.m2/repository}"
cp=""
for jar in com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
    com/squareup/okhttp3/mockwebserver/4.12.0/mockwebserver-4.12.0.jar \
    com/squareup/okhttp3/okhttp/4.12.0/okhttp-4.12.0.jar \
    com/squareup/okio/okio-jvm/3.6.0/okio-jvm-3.6.0.jar \
    org/jetbrains/kotlin/kotlin-stdlib/1.9.10/kotlin-stdlib-1.9.10.jar \
    junit/junit/4.13.2/junit-4.13.2.jar \
    org/hamcrest/hamcrest-core/1.3/hamcrest-core-1.3.jar; do
  [ -f "$repo/$jar" ] || { echo "missing $repo/$jar (run the Maven build once to fetch it)" >&2; exit 1; }
  cp="$cp:$repo/$jar"
done
out="${TMPDIR:-/tmp}/fleet-server-build"
mkdir -p "$out"
javac -d "$out" -cp "${cp#:}" "$here"/java/stubs/server/*.java
exec java -cp "$out:$here/java$cp" stubs.server.FleetServer "${1:-8089}"
