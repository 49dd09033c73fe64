#!/usr/bin/env bash
# Run by the build (generate-sources): puts each AAR's classes on the class path, links the resources with
# Debian's aapt (R classes and target/store.ap_, which Robolectric reads), and makes the host names and the key
# that point the app's API calls at the API replacement of stubs/storeapi on this machine.
set -euo pipefail
target=$1
storepass=$2
address=$3
cd "$(dirname "$0")/.."

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aars"
res_args=()
packages=()
for file in "$target"/aar-files/*.aar; do
    aar="$target/aars/$(basename "$file" .aar)"
    if [ ! -d "$aar" ]; then
        unzip -qo "$file" -d "$aar"
        # Debian's aapt reads <item type="id"> but not the newer <id> tag.
        [ -f "$aar/res/values/values.xml" ] && sed -i 's|<id name=|<item type="id" name=|' "$aar/res/values/values.xml"
    fi
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$target/classes"; fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done

# Pins the ids of the checked-in R.java (res/values/public.xml), for resources added since.
python3 build/public.py
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/store.ap_"
# The checked-in R.java keeps the app's ids (res/values/public.xml pins them to the same values).
rm -f "$target/generated-sources/r/com/example/store/R.java"

hosts=$(grep -oh 'https://[a-z.-]*\.example' src/main/java/com/example/store/*.java | sort -u | sed 's|https://||' | tr '\n' ' ')
echo "$address $hosts" > "$target/hosts"
if [ ! -f "$target/api.p12" ]; then
    san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
    keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias storeapi -dname "CN=store-api.example" \
        -ext "SAN=${san%,}" -keystore "$target/api.p12" -storetype PKCS12 -storepass "$storepass" >/dev/null 2>&1
fi
