#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies left in
# target/dependency, makes the R classes and target/resources.ap_ with aapt, tells Robolectric where
# they are, and makes the hosts file and trust store through which the tests reach the shop's stand-in.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
packages=()
for aar in $t/dependency/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$t/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    if [ "$scope" != test ] && [ -d "$dir/res/values" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=mipl.aapptec
PROPS

hosts="www.shop.example shop.example www.store.example www.catalog.example www.quotes.example"
printf '127.0.0.1 localhost\n127.0.0.1 %s\n' "$hosts" > $t/hosts
if [ ! -f $t/shop-trust.p12 ]; then
    san=$(printf 'dns:%s,' $hosts)
    keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=www.shop.example \
        -ext "SAN=${san%,}" -storetype PKCS12 -keystore $t/shop-stub.p12 -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias shop -keystore $t/shop-stub.p12 -storepass changeit -file $t/shop-stub.pem
    keytool -importcert -noprompt -alias shop -file $t/shop-stub.pem -storetype PKCS12 \
        -keystore $t/shop-trust.p12 -storepass changeit
fi
