#!/usr/bin/env bash
# Build step before Maven: puts what Maven can't put on a class path by itself under .build/
#  - .build/kotlin-android-plugins.jar: the Compose and Parcelize compiler plugins re-shaded for
#    the plain kotlin-compiler that kotlin-maven-plugin runs (tools/kotlin-plugins/pom.xml);
#  - .build/aar-repo: a file:// Maven repository holding each AAR dependency's classes.jar as a
#    plain jar under the same coordinates (pom.xml reads it as the repository "aar-classes").
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
cd "$root"
mkdir -p .build
if [ ! -s .build/kotlin-android-plugins.jar ]; then
  mvn -q -B -f tools/kotlin-plugins/pom.xml package
  cp tools/kotlin-plugins/target/kotlin-android-plugins-2.1.21.jar .build/kotlin-android-plugins.jar
  rm -rf tools/kotlin-plugins/target
fi
stamp=$(sha1sum pom.xml | cut -c1-40)
if [ "$(cat .build/aar-repo/.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf .build/aars .build/aar-repo
  mvn -q -B -Daar.type=aar dependency:copy-dependencies -DincludeTypes=aar \
      -Dmdep.useRepositoryLayout=true -DoutputDirectory="$root/.build/aars"
  find .build/aars -name '*.aar' | while read -r aar; do
    rel=${aar#.build/aars/}
    out=".build/aar-repo/${rel%.aar}.jar"
    mkdir -p "$(dirname "$out")"
    unzip -p "$aar" classes.jar > "$out"
  done
  echo "$stamp" > .build/aar-repo/.stamp
fi
