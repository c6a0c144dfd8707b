#!/usr/bin/env bash
# Build step before Maven: puts what Maven can't put on a class path by itself under .build/
#  - .build/kotlin-android-plugins.jar: the Compose and Parcelize compiler plugins re-shaded for
#    the plain kotlin-compiler that kotlin-maven-plugin runs (tools/kotlin-plugins/pom.xml);
#  - .build/aar-repo: a file:// Maven repository holding each AAR dependency's classes.jar as a
#    plain jar under the same coordinates (pom.xml reads it as the repository "aar-classes");
#  - .build/aar-res: a copy of each AAR's res/ made fit for aapt v1 (tools/aar-res.py), and
#    .build/aar-res/list: its dir and manifest package a line, in aapt's priority order (the old
#    support library last), which tools/resources.sh hands to aapt.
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
stamp=$(cat pom.xml tools/aar-res.py tools/prepare.sh | sha1sum | cut -c1-40)
if [ "$(cat .build/aar-res/.stamp 2>/dev/null)" != "$stamp" ]; then
  rm -rf .build/aar-res
  mkdir -p .build/aar-res
  find .build/aars -name '*.aar' | sort | while read -r aar; do
    unzip -l "$aar" 'res/*' > /dev/null 2>&1 || continue
    rel=${aar#.build/aars/}
    dir=".build/aar-res/$(dirname "$rel" | tr / .)"
    unzip -q "$aar" 'res/*' AndroidManifest.xml R.txt -d "$dir" || [ $? -eq 11 ]
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$rel" in
      com/android/support/*|android/arch/*) echo "$dir $pkg" >> .build/aar-res/list.old ;;
      *) echo "$dir $pkg" >> .build/aar-res/list ;;
    esac
  done
  cat .build/aar-res/list.old >> .build/aar-res/list 2>/dev/null || true
  rm -f .build/aar-res/list.old
  python3 tools/aar-res.py $(cut -d' ' -f1 .build/aar-res/list)
  echo "$stamp" > .build/aar-res/.stamp
fi
