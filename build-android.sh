#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied the AARs to target/aar/main (compile+runtime scope), target/aar/test (test scope) and
# target/aar/jetify (the pom's jetify.artifactIds: built on android.support), and Jetifier's
# class path to target/jetifier.
#  0. rewrites each AAR in target/aar/jetify to androidx with Jetifier (tools/Jetify.java) into
#     target/aar/main;
#  1. explodes every AAR; unzips its classes.jar and libs/*.jar into target/classes
#     (target/test-classes for test-scope AARs), which javac and surefire have on the class path;
#  2. compiles every AAR's res/ and src/main/res with Debian's aapt2, links them once into
#     target/resources.ap_ (for Robolectric) and target/generated-sources/aapt/**/R.java
#     (R for the app package and the same R for every library package).
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt" >&2; exit 1; }
[ -f $FRAMEWORK_RES ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# Debian's aapt2 is Android 10's: make an AAR's res/ (in place) acceptable to it
fix_res() {
  local res=$1 files
  # framework-res.apk is API 29: resources for API 30+ can't link against it; drop them
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\|[1-9][0-9][0-9]\)' -exec rm -rf {} +
  # core's ColorStateListItem styleable names android:lStar (API 31); a local attr android_lStar
  # gives the same R field (ColorStateListItem_android_lStar) that core's code reads
  files=$(grep -rl '<attr name="android:lStar"/>' "$res" || true)
  [ -z "$files" ] || sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' $files
  # <macro> (material >= 1.8) is newer than this aapt2: inline every @macro/x, drop the macros
  files=$(grep -rl '<macro \|@macro/' "$res" || true)
  [ -z "$files" ] || perl -i -e '
    for my $f (@ARGV) { open(my $h, "<", $f) or die; while (<$h>) { $m{$1} = $2 if /<macro name="([^"]+)">([^<]*)<\/macro>/ } }
    while (<>) { next if /^\s*<macro /; s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : die "no macro $1\n"}ge; print }' $files
}

# android.support -> androidx (what the Android Gradle plugin's android.enableJetifier does)
for aar in $T/aar/jetify/*.aar; do
  [ -e "$aar" ] || continue
  out=$T/aar/main/$(basename "$aar")
  if [ ! "$out" -nt "$aar" ]; then
    rm -f "$out"
    java -cp "$T/jetifier/*" tools/Jetify.java "$aar" "$out"
    echo "build-android.sh: jetified $(basename "$aar")"
  fi
done

packages=()
links=()
rm -rf $T/aapt2 $T/generated-sources/aapt
mkdir -p $T/aapt2 $T/generated-sources/aapt
for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}; name=$(basename "$dir")
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      fix_res "$dir/res"
      aapt2 compile --dir "$dir/res" -o $T/aapt2/$name.zip
      links+=(-R $T/aapt2/$name.zip)
    fi
  done
done
aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
links+=(-R $T/aapt2/app.zip)   # with -R the last one wins a clash: the app overrides the libraries
if [ -d src/main/assets ]; then links+=(-A src/main/assets); fi

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK_RES --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --no-version-vectors "${links[@]}" --java $T/generated-sources/aapt

# Each library's code reads its own R (androidx.appcompat.R$attr ...), never in classes.jar.
# aapt2 --extra-packages would copy the 2 MB app R once per library (90 MB of source): instead
# make the app's R inner classes non-final and give each library an R whose inner classes
# extend them -- the JVM resolves a static field through the superclass.
appR=$T/generated-sources/aapt/${app//.//}/R.java
sed -i 's/^  public static final class \([a-z]*\) {/  public static class \1 {/' "$appR"
kinds=$(sed -n 's/^  public static class \([a-z]*\) {/\1/p' "$appR")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$app"); do
  mkdir -p $T/generated-sources/aapt/${pkg//.//}
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done
    echo "}"; } > $T/generated-sources/aapt/${pkg//.//}/R.java
done
echo "build-android.sh: ${#packages[@]} AARs; R for $app and $(printf '%s\n' "${packages[@]}" | sort -u | wc -l) library packages"
