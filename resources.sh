#!/usr/bin/env bash
# Compiles the app's and the AAR libraries' resources with Debian's aapt2 into target/resources.ap_,
# keeping the ids of the committed R.java, and unpacks the libraries' classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
T=target
rm -rf $T/flat $T/aarx $T/generated-sources/r
mkdir -p $T/flat $T/aarx $T/classes $T/generated-sources/r

zips=()
pkgs=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aarx/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
    if [ -d "$dir/res" ]; then
        $AAPT2 compile --dir "$dir/res" -o $T/flat/$name.zip
        zips+=($T/flat/$name.zip)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
    fi
done

awk '/static final class/{t=$5} /static final int/{sub(";","",$7); print "com.evnenor.scanpro:" t "/" $5 " = " $7}' \
    src/main/java/com/evnenor/scanpro/R.java > $T/stable-ids.txt

$AAPT2 compile --dir src/main/res -o $T/flat/app.zip
$AAPT2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" --auto-add-overlay --stable-ids $T/stable-ids.txt \
    "${zips[@]}" -R $T/flat/app.zip
rm $T/generated-sources/r/com/evnenor/scanpro/R.java
