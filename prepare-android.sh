#!/bin/bash
# Run by Maven in 'initialize' (exec-maven-plugin), after dependency:copy-dependencies put the AARs in target/aars(-test).
# 1) target/app-src: src/main/java less the checked-in *_ViewBinding.java (kapt can't see them beside ButterKnife's
#    processor, which makes its own; the 'bindings' step below puts them back in its copy's place: one copy is built)
# 2) classes.jar (and libs/*.jar) of every AAR unzipped into target/classes; androidx.test monitor to target/aar-test
# 3) aapt: R.java (final ids) for the app and every AAR with res/, and target/resources.ap_
# 4) test_config.properties for Robolectric; 5) the android-lib stand-in (stubs/android-lib) built into target/native
set -euo pipefail
B=${1:-$(pwd)}; T=$B/target
# 'bindings' (run after kapt, before javac): each checked-in *_ViewBinding.java goes back into target/app-src and the
# processor's copy of it is dropped, so the checked-in one is built; the processor's stay for every other host
if [ "${2:-}" = bindings ]; then
  (cd $B/src/main/java && find . -name '*_ViewBinding.java') | while read -r f; do
    if [ ! -f $T/app-src/$f ]; then rm -f $T/generated-sources/kapt/compile/$f; cp $B/src/main/java/$f $T/app-src/$f; fi
  done
  exit 0
fi
rm -rf $T/app-src $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/aar-test $T/generated-sources/r $T/generated-test-resources/com/android/tools $T/native

cp -r $B/src/main/java $T/app-src
find $T/app-src -name '*_ViewBinding.java' | while read -r f; do
  host=$(basename "$f" _ViewBinding.java); host=${host%%\$*}
  if [ -f "$(dirname "$f")/$host.java" ] || [ -f "$(dirname "$f")/$host.kt" ]; then rm "$f"; fi
done

SARGS=(-S $B/src/main/res); PKGS=(); AARGS=()
for f in $T/aars/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar-x/$n; (cd $T/aar-x/$n && unzip -q -o $f)
  # an AAR still built on the old support library (the date picker) is moved onto AndroidX, classes and layouts
  if [ -f $T/aar-x/$n/classes.jar ] && [ "$(unzip -p $T/aar-x/$n/classes.jar | grep -ac 'android/support/v7/' || true)" != 0 ]; then
    java -cp "$T/jarjar/*" org.pantsbuild.jarjar.Main process $B/support-to-androidx.rules $T/aar-x/$n/classes.jar $T/aar-x/$n/classes-androidx.jar
    mv $T/aar-x/$n/classes-androidx.jar $T/aar-x/$n/classes.jar
    { grep -rl 'android\.support\.' $T/aar-x/$n/res 2>/dev/null || true; } | xargs -r sed -i -e 's/android\.support\.v7\.widget\./androidx.recyclerview.widget./g' \
      -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' -e 's/android\.support\.design\.widget\.TabLayout/com.google.android.material.tabs.TabLayout/g'
  fi
  [ -d $T/aar-x/$n/assets ] && AARGS+=(-A $T/aar-x/$n/assets)   # an AAR's assets (the date picker's font) join the app's
  [ -f $T/aar-x/$n/classes.jar ] && (cd $T/classes && unzip -q -o $T/aar-x/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  for j in $T/aar-x/$n/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -q -o "$j" -x 'META-INF/*' 2>/dev/null || true); done
  if [ -d $T/aar-x/$n/res ] && [ -n "$(ls -A $T/aar-x/$n/res)" ]; then
    # the framework-res that aapt links against is API 29: drop the AARs' resource folders for newer APIs
    rm -rf $T/aar-x/$n/res/*-v3[0-9]
    # and this aapt knows <item type="id"> but not the newer <id> tag
    # nor API 31's android:lStar (core's ColorStateListItem; its R field is pointed at the app-level lStar below)
    find $T/aar-x/$n/res -path '*/values*/*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    find $T/aar-x/$n/res -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]+)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    SARGS+=(-S $T/aar-x/$n/res); PKGS+=($(grep -oE 'package="[^"]+"' $T/aar-x/$n/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
for f in $T/aars-test/*.aar; do n=$(basename $f .aar); unzip -p $f classes.jar > $T/aar-test/$n.jar; done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J $T/generated-sources/r -M $B/src/main/AndroidManifest.xml "${SARGS[@]}" -A $B/src/main/assets "${AARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages "$EXTRA" -F $T/resources.ap_
sed -i -E 's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' $T/generated-sources/r/androidx/core/R.java
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=id.go.weldetec.safetravel
P
if [ -d $B/stubs/android-lib ]; then
  JH=$(dirname $(dirname $(readlink -f $(which javac))))
  grep -oE 'native String [A-Za-z0-9_]+\(' $B/src/main/java/id/go/weldetec/safetravel/android/SafeTravel.java \
    | sed -E 's/native String (.*)\(/\1/' | grep -vx stringBaseURL | sed 's/.*/ST(&)/' > $T/native/names.h
  gcc -shared -fPIC -O2 -I$JH/include -I$JH/include/linux -I$T/native -o $T/native/libandroid-lib.so $B/stubs/android-lib/*.c
fi
echo "prepare-android: $(ls $T/aars | wc -l) AARs, $(find $T/generated-sources/r -name R.java | wc -l) R.java, $(find $T/app-src -name '*.java' -o -name '*.kt' | wc -l) app sources"
