#!/usr/bin/env bash
# Runs before Maven builds the app: unpacks the support-library AARs (Maven puts no AAR on a
# class path), then lets aapt make R for the app, its second package and each AAR.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=target/aar
AARS="com.android.support:appcompat-v7:28.0.0 com.android.support:recyclerview-v7:28.0.0
com.android.support:support-v4:28.0.0 com.android.support:animated-vector-drawable:28.0.0
com.android.support:asynclayoutinflater:28.0.0 com.android.support:coordinatorlayout:28.0.0
com.android.support:cursoradapter:28.0.0 com.android.support:customview:28.0.0
com.android.support:documentfile:28.0.0 com.android.support:drawerlayout:28.0.0
com.android.support:interpolator:28.0.0 com.android.support:loader:28.0.0
com.android.support:localbroadcastmanager:28.0.0 com.android.support:print:28.0.0
com.android.support:slidingpanelayout:28.0.0 com.android.support:support-compat:28.0.0
com.android.support:support-core-ui:28.0.0 com.android.support:support-core-utils:28.0.0
com.android.support:support-fragment:28.0.0 com.android.support:support-media-compat:28.0.0
com.android.support:support-vector-drawable:28.0.0 com.android.support:swiperefreshlayout:28.0.0
com.android.support:versionedparcelable:28.0.0 com.android.support:viewpager:28.0.0
android.arch.core:runtime:1.1.1 android.arch.lifecycle:runtime:1.1.1
android.arch.lifecycle:livedata:1.1.1 android.arch.lifecycle:livedata-core:1.1.1
android.arch.lifecycle:viewmodel:1.1.1 io.card:android-sdk:5.5.1 androidx.test:monitor:1.8.0"
mkdir -p $OUT
for a in $AARS; do
  IFS=: read -r g n v <<< "$a"
  d=$OUT/$g.$n
  if [ ! -f "$d/classes.jar" ]; then
    mvn -q dependency:copy -Dartifact="$g:$n:$v:aar" -DoutputDirectory="$d"
    (cd "$d" && unzip -qo ./*.aar)
  fi
done
# Merge the AARs' classes into one jar for the class path
if [ ! -f $OUT/aars.jar ]; then
  rm -rf $OUT/merged && mkdir -p $OUT/merged
  for j in $OUT/*/classes.jar; do
    case $j in *androidx.test.monitor*) continue;; esac
    (cd $OUT/merged && unzip -qo "../../../$j" -x 'META-INF/*' || true)
  done
  (cd $OUT/merged && jar cf ../aars.jar .)
fi
RES=""; PKGS=""
for d in $OUT/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
GEN=${GEN:-target/generated-sources/r}
APK=${APK:-target/resources.ap_}
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.solsavo.scm_mobile --extra-packages "com.solsavo.npww$PKGS" \
  -J "$GEN" -F "$APK"
# the app's own Manifest class stands in src/main/java
rm -f "$GEN/com/solsavo/scm_mobile/Manifest.java"
[ "$GEN" = target/generated-sources/r ] || exit 0
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solsavo.scm_mobile
P
