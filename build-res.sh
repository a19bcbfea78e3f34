#!/usr/bin/env bash
# Called by Maven (generate-sources): lays out the compiled sources and links the resources.
#   build-res.sh       AAR classes into target/classes, sources into target/src-main, resources via aapt2
#   build-res.sh test  test AARs (androidx.test) into target/test-classes
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ "${1:-}" = test ]; then
  mkdir -p $T/test-classes
  for aar in $T/aars/test/*.aar; do
    [ -e "$aar" ] || continue
    unzip -q -o -p "$aar" classes.jar > $T/tmp-classes.jar
    unzip -q -o $T/tmp-classes.jar -d $T/test-classes -x META-INF/MANIFEST.MF
  done
  rm -f $T/tmp-classes.jar
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.video.reface.app.faceplay.deepface.photo
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
  exit 0
fi

# Sources: src/main/java less the files named in excluded-sources.txt, and the stand-ins in stubs/java.
# R$id.java, com/chad/library/R$string.java and com/sysalor/epmedia/R$string.java are the generated R's
# classes again; they never compile.
rm -rf $T/src-main && mkdir -p $T/src-main
cp -r src/main/java/. $T/src-main/
[ -d stubs/java ] && cp -r stubs/java/. $T/src-main/
grep -v '^\s*\(#\|$\)' excluded-sources.txt | while read -r f; do rm -f "$T/src-main/$f"; done
rm -f "$T/src-main/com/sysalor/faceplus/R\$id.java" \
  "$T/src-main/com/chad/library/R\$string.java" "$T/src-main/com/sysalor/epmedia/R\$string.java"

# AARs: classes onto the class path, res compiled, package names for R.
rm -rf $T/aar $T/flat $T/generated-sources/r && mkdir -p $T/aar $T/flat $T/generated-sources/r $T/classes
packages="com.sysalor.faceplus:com.hilyfux.gles:com.sysalor.material:com.sysalor.common:com.sysalor.faceswap:com.appsflyer:com.sysalor.epmedia"
libs=()
for aar in $T/aars/main/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -q -o $T/aar/$n/classes.jar -d $T/classes -x META-INF/MANIFEST.MF
  for j in $T/aar/$n/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d $T/classes -x META-INF/MANIFEST.MF; done
  if [ -d $T/aar/$n/res ] && [ -n "$(ls -A $T/aar/$n/res)" ]; then
    aapt2 compile --dir $T/aar/$n/res -o $T/flat/$n.zip
    libs+=(-R $T/flat/$n.zip)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
  [ -n "$p" ] && packages="$packages:$p"
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ -A src/main/assets \
  --java $T/generated-sources/r --extra-packages "$packages" --auto-add-overlay \
  "${libs[@]}" -R $T/flat/app.zip
