#!/usr/bin/env bash
# Resource step of the build (pom.xml runs it at generate-sources): Debian's aapt compiles
# src/main/res and the manifest into target/resources.ap_ and writes R.java for the app's package
# and for every other R package that the code imports, all with the same ids. R2 (the final-field
# copies some code imports) is R under another name. The served AARs' res/ (copied by
# tools/prepare.sh into .build/aar-res, listed in .build/aar-res/list with their packages) come in
# as further -S dirs; tools/r-filter.py then trims each R to its package's own symbols (a library's
# R.txt, the app's res) and writes the libraries' R classes (androidx.appcompat.R, ...) from the
# app's R, so they have the same ids.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
# The protobuf messages (src/main/proto) as protobuf-java lite classes, by Debian's protoc.
protoc --java_out=lite:"$gen" -I "$root/src/main/proto" "$root"/src/main/proto/*.proto
extra=(
  androidx.work
  app
  app.buildconfig
  app.host
  app.res
  app.resources2
  app.talnenor.navigation
  base
  calorie
  com.alipay.android.glasspay
  com.example.feature_home
  com.lannerex.lib.channel
  com.lannerex.supervision.component
  com.lannerex.supervision.feature.alipay
  com.lannerex.supervision.feature.alive
  com.lannerex.supervision.feature.area
  com.lannerex.supervision.feature.audioglasses
  com.lannerex.supervision.feature.calorie
  com.lannerex.supervision.feature.channel
  com.lannerex.supervision.feature.detection
  com.lannerex.supervision.feature.device
  com.lannerex.supervision.feature.home
  com.lannerex.supervision.feature.livestream
  com.lannerex.supervision.feature.login
  com.lannerex.supervision.feature.miwear.speechhub
  com.lannerex.supervision.feature.miwearglasses
  com.lannerex.supervision.feature.miwearglasses.presentation.space.detail
  com.lannerex.supervision.feature.profile
  com.lannerex.supervision.feature.selteto
  com.lannerex.supervision.feature.videoeditor
  com.lannerex.supervision.feature.videoeditor.presentation.selector
  com.lannerex.supervision.library.alvaza
  com.lannerex.supervision.library.base
  com.lannerex.supervision.library.db
  com.lannerex.supervision.library.mipush
  com.lannerex.supervision.library.videoplayer
  com.pelrilia.glasses.service
  com.talnenor.solution
  com.volcengine.ck.album
  com.volcengine.effectone.bubble
  com.xiaomi.ai.aimiwearsdk
  com.xiaomi.aivs
  com.xiaomi.algoprocessor
  com.xiaomi.lannerex
  com.xiaomi.lannerex.feature_highlight_moment
  com.xiaomi.mis
  com.xiaomi.superhexa
  common
  cutsameui
  f6
  lib
  libs
  mediaresources
  navigation
  r2
  res
  resource
  resources
  talnenor
  z3
)
r2=(app.host com.lannerex.supervision.feature.miwear.speechhub common f6 navigation res resource resources)
libs=()
while read -r dir pkg; do
  libs+=(-S "$root/$dir/res")
done < "$root/.build/aar-res/list"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libs[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
python3 "$root/tools/r-filter.py" "$gen" "$root/src/main/res" "$root/.build/aar-res/list" \
  com.lannerex.supervision "${extra[@]}"
# Each id that the code writes as a number and reads must name its own resource in this table.
python3 "$root/tools/resource-ids.py" check "$gen"
for p in "${r2[@]}"; do
  d="$gen/${p//.//}"
  sed -e 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done
