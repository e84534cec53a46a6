#!/usr/bin/env bash
# Compiles and links the Android resources with Debian's aapt2 (run by maven-antrun-plugin in generate-sources).
#   $1 = project basedir, $2 = build directory, $3 = test output directory
set -euo pipefail
BASE=$1; BUILD=$2; TEST_OUT=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=hk.calvovia.sgyj.lm
OUT=$BUILD/aapt; GEN=$BUILD/generated-sources/aapt
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/flat" "$GEN"

# unpack every .aar (copied by maven-dependency-plugin) into a folder of the same name
for aar in "$BUILD"/aars/*/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && "$JAVA_HOME/bin/jar" xf "$aar")
done

# compile each library's res/ and the app's; an R class for each library whose R.txt is not empty
overlays=(); pkgs=()
for dir in "$BUILD"/aars/main/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] && { aapt2 compile --dir "$dir/res" -o "$OUT/flat/$name.zip"; overlays+=(-R "$OUT/flat/$name.zip"); }
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/flat/app.zip"

# the given R.java fixes the app's ids: every constant in it becomes a stable id
awk '/static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i + 1) }
     /static final int [A-Za-z0-9_]+ *= *0x/ { gsub(/[=;]/, " "); for (i = 1; i <= NF; i++) if ($i == "int") print "'$APP_PKG':" t "/" $(i + 1) " = " $(i + 2) }' \
  "$BASE/src/main/java/${APP_PKG//.//}/R.java" > "$OUT/stable-ids.txt"

# link: libraries as overlays, the app last; R only for the library packages (the app keeps its R.java)
aapt2 link -o "$OUT/resources.apk" -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$OUT/flat/app.zip" --stable-ids "$OUT/stable-ids.txt" \
  --java "$GEN" --custom-package "${pkgs[0]}" --extra-packages "$(IFS=:; echo "${pkgs[*]:1}")"

# Robolectric reads these three keys
mkdir -p "$TEST_OUT/com/android/tools"
cat > "$TEST_OUT/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=$APP_PKG
PROPS
