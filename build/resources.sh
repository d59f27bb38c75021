#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the library AARs that copy-dependencies put in
# target/aars, puts their classes on the class path, and links the app's and the libraries' resources
# with Debian's aapt into R.java (target/generated-sources/r) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" src/main/assets

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects a few newer forms in these libraries' resources.
    find "$dir/res" -name 'values*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    if [[ $name == constraintlayout-* ]]; then
      find "$dir/res" -name 'values*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    fi
    if [[ $name == material-* ]]; then
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    if [ -f "$dir/classes.jar" ]; then
      case $name in
        monitor-*|espresso-idling-resource-*) unzip -q -o "$dir/classes.jar" -d "$T/test-classes" ;;
        *) unzip -q -o "$dir/classes.jar" -d "$T/classes" ;;
      esac
    fi
  fi
  case $name in monitor-*|espresso-idling-resource-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
