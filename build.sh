#!/usr/bin/env bash
# Builds and tests the app: ./build.sh (= mvn test), ./build.sh start (starts the app under
# Robolectric and prints the screen it reached), or ./build.sh <maven goals...>.
set -euo pipefail
cd "$(dirname "$0")"
bash tools/prepare.sh
export MAVEN_OPTS="-Xmx12g -Xss16m -XX:+UseParallelGC"
case "${1:-test}" in
  start) exec mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false -Dsurefire.printSummary=false -DredirectTestOutputToFile=false ;;
  *) exec mvn -B "${@:-test}" ;;
esac
