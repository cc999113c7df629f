#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied under target/aars onto the class paths,
# then has aapt make R (for the app, com.elladex.backend and every library package) and the resource apk.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r $t/apklib
res=(-S src/main/res)
pkgs=com.elladex.backend
jars() { # jar, class folder (unzip exits 11 when the jar has no META-INF to leave out)
  if [ -f "$1" ]; then unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi
}
unpack() { # aar, class folder
  local dir=$t/aar/$(dirname "${1#$t/aars/*/}" | tr / .)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    jars "$dir/classes.jar" "$2"
    for j in "$dir"/libs/*.jar; do jars "$j" "$2"; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
}
while IFS= read -r a; do unpack "$a" $t/classes; done < <(find $t/aars/main -name '*.aar' | sort)
while IFS= read -r a; do unpack "$a" $t/test-classes; done < <(find $t/aars/test -name '*.aar' 2>/dev/null | sort)
for a in $(find $t/aars/main -name '*.apklib'); do
  if [ ! -d $t/apklib/src ]; then
    unzip -qo "$a" -d $t/apklib
    # its IcsLinearLayout narrows a method that LinearLayout made protected after the library was written
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' $t/apklib/src/com/viewpagerindicator/IcsLinearLayout.java
  fi
  res+=(-S $t/apklib/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/apklib/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  "${res[@]}" -A src/main/assets --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
