#!/usr/bin/env bash
# Build step: links src/main/res and the AARs' rewritten res/ (target/aar-res, see ResPrep.java; dependents first,
# since aapt 1's first -S wins) with Debian's aapt against the framework's resources; writes R (javadoc stripped)
# for the app, the packages in build/r-packages.txt and the AARs' packages, and target/resources.ap_.
# Nothing is done when those are newer than their inputs.
set -euo pipefail
base=$1 target=$2 framework=$3
rdir=$target/generated-sources/r apk=$target/resources.ap_
if [ -f "$apk" ] && [ -f "$rdir/ru/nortezo/mcc/R.java" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
    "$base/build/r-packages.txt" "$base/build/aapt.sh" "$target/aar-res/order.txt" -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$rdir"; mkdir -p "$rdir"
res_args=(-S "$base/src/main/res")
if [ -f "$target/aar-res/order.txt" ]; then
  while read -r d; do res_args+=(-S "$target/aar-res/$d"); done < "$target/aar-res/order.txt"
fi
extra=$(paste -sd: "$base/build/r-packages.txt")
[ -f "$target/aar-res/packages.txt" ] && extra="$extra:$(paste -sd: "$target/aar-res/packages.txt")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$rdir" -F "$apk.tmp" --extra-packages "$extra"
find "$rdir" -name R.java -exec perl -0pi -e 's#[ \t]*/\*.*?\*/\n?##gs' {} +
mv "$apk.tmp" "$apk"
