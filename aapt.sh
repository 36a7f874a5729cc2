#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources) from the project's root. Unpacks the AARs that
# Maven copied under target/ onto the class paths, then makes R with Debian's aapt and the
# resource apk, with the assets, that Robolectric loads.
set -euo pipefail
target=$PWD/target
res=(-S src/main/res)
packages=()

# unpack AAR_DIR CLASSES_DIR: each AAR's classes.jar and libs/*.jar into CLASSES_DIR
unpack() {
	for aar in "$1"/*.aar; do
		dir=${aar%.aar}
		unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
		done
		if [ "$1" = "$target/aar" ] && { [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || [ -s "$dir/R.txt" ]; }; then
			if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		fi
	done
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack "$target/aar" "$target/classes"
# The test scope repeats the compile scope's AARs: only the others go to the test classes.
for aar in "$target"/test-aar/*.aar; do
	if [ -e "$target/aar/$(basename "$aar")" ]; then rm "$aar"; fi
done
unpack "$target/test-aar" "$target/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
	--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zendetor.mathsformulasCalc
PROPERTIES
