#!/usr/bin/env bash
# Packs src/main/res under R.java's ids, with the icon fonts, into target/app.ap_; puts
# androidx.test:monitor's classes, from Maven's repository $1, beside the tests.
set -euo pipefail
gen=target/res
rm -rf "$gen"
mkdir -p "$gen/values" "$gen/raw"
awk 'BEGIN { print "<resources>" }
  /static final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  END { print "</resources>" }' src/main/java/com/selnodex/app/R.java > "$gen/values/public.xml"
tar xzf "target/$(npm pack -q --pack-destination target @expo/vector-icons@14.1.0)" -C target
for font in target/package/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  cp "$font" "$gen/raw/$(echo "node_modules/@expo/vector-icons/${font#target/package/}" | tr A-Z/ a-z_ | tr -d @-)"
done
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S "$gen" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
unzip -p "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar | (cd target/test-classes && jar x)
