# Compiles the Kotlin sources (seeing the Java ones) with kotlinc 1.7.21 and the Kotlin Android Extensions plugin.
# Java sources are given by their package roots (src/main/java, stubs), so that Kotlin resolves the Java classes.
set -euo pipefail; BASE=$1; TARGET=$2; CP=$3; ANDROID_ALL=$4
NOKM=$TARGET/android-all-nokm.jar
if [ ! -f "$NOKM" ]; then cp "$ANDROID_ALL" "$NOKM"; zip -q -d "$NOKM" 'META-INF/*.kotlin_module' || true; fi
[ -n "$(find "$TARGET/build-src" -name '*.kt' -print -quit)" ] || exit 0
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
exec java -cp "$TARGET/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -jvm-target 17 -no-stdlib -no-reflect -nowarn \
  -cp "$NOKM:$CP:$TARGET/aar-classes" -d "$TARGET/classes" \
  -Xplugin="$TARGET/kotlin-plugins/kotlin-android-extensions.jar" \
  -P "plugin:org.jetbrains.kotlin.android:package=$PKG,plugin:org.jetbrains.kotlin.android:variant=main;$BASE/src/main/res" \
  $(for d in src/main/java stubs; do [ -d "$TARGET/build-src/$d" ] && echo "$TARGET/build-src/$d"; done) "$TARGET/generated-sources/r"
