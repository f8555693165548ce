#!/usr/bin/env bash
# Build step: links src/main/res (and the AARs' rewritten res/, see ResPrep.java) with Debian's aapt against the
# framework's resources; writes R for the app and the packages whose R the code reads, and target/resources.ap_.
set -euo pipefail
base=$1 target=$2 framework=$3
rdir=$target/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir"
res_args=(-S "$base/src/main/res")
if [ -f "$target/aar-res/order.txt" ]; then
  while read -r d; do res_args+=(-S "$target/aar-res/$d"); done < "$target/aar-res/order.txt"
fi
extra=$(paste -sd: "$base/build/r-packages.txt")
[ -f "$target/aar-res/packages.txt" ] && extra="$extra:$(paste -sd: "$target/aar-res/packages.txt")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"
