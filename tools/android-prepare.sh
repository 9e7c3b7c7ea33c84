#!/usr/bin/env bash
# Build step run by Maven (generate-sources): does here what Gradle's Android plugin would do.
# Unpacks the AARs (classes into target/classes, res patched for Debian's aapt), remaps the one
# pre-androidx AAR to androidx names, links all resources with aapt into ir.solvonix.R,
# com.codegraphi.simba2.R, one R per library and the resource apk, and writes Robolectric's config.
set -euo pipefail
T=target; A=$T/aar; G=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A" "$G" "$T/classes" "$T/test-classes/com/android/tools" "$T/rtxt"

unpack() { # aar -> folder under target/aar, once per target
  local d=$A/$(echo "$1" | md5sum | cut -c1-8)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
      find "$d/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  fi
  echo "$d"
}

res_args=(); dirs=()
for aar in $(tr ':' '\n' < $T/aars.txt); do
  d=$(unpack "$aar"); dirs+=("$d")
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ ! -f "$d/.classes" ]; then
    if [[ "$aar" == */com/sothree/slidinguppanel/* ]]; then
      rm -rf "$d/c"; mkdir -p "$d/c"; unzip -q -o "$d/classes.jar" -d "$d/c"
      unzip -q -o -d "$T/tools" "$T"/tools/jetifier-core-*.jar default.generated.config
      java -cp "$T/tools/asm-9.6.jar:$T/tools/asm-commons-9.6.jar" tools/Jetify.java \
        "$T/tools/default.generated.config" "$d/c" "$T/classes"
    else
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
    fi
    touch "$d/.classes"
  fi
done
for aar in $(tr ':' '\n' < $T/test-aars.txt); do   # test-only AARs (androidx.test) go to the test classes
  grep -qF "$aar" $T/aars.txt && continue
  d=$(unpack "$aar")
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null || true
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res_args[@]}" \
  -J "$G" --custom-package ir.solvonix --extra-packages com.codegraphi.simba2 \
  --output-text-symbols "$T/rtxt" -F "$T/app.ap_"

# One R per library package, with its own names and the ids of the linked table.
for d in "${dirs[@]}"; do
  [ -f "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  echo "$p $d/R.txt"
done | sort | awk '{f[$1]=f[$1]" "$2} END {for (p in f) print p f[p]}' | while read -r p files; do
  [ "$p" = ir.solvonix ] && continue
  mkdir -p "$G/${p//.//}"
  awk -v pkg="$p" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (!(k in val) || (k in seen)) next; seen[k]=1
      out[$2]=out[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in out) printf "  public static final class %s {\n%s  }\n", t, out[t]; print "}" }
  ' "$T/rtxt/R.txt" $files > "$G/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=ir.solvonix
PROPS
