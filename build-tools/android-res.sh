#!/usr/bin/env bash
# Android resource step for a Maven-only build (no Gradle, no Android SDK).
# Called by maven-antrun-plugin; see pom.xml.
#
#   android-res.sh unpack <aar-files-dir> <unpack-dir>
#       Unzips every <name>.aar of <aar-files-dir> into <unpack-dir>/<name>/
#       (classes.jar, res/, AndroidManifest.xml, R.txt, libs/ ...).
#
#   android-res.sh aapt <unpack-dir> <manifest> <res-dir> <assets-dir> <framework-res.apk> <gen-dir> <out-apk>
#       Runs Debian's aapt (aapt1) once over the app's res/ plus every unpacked AAR's res/
#       (the app's first, so it wins), writes R.java for the app package and for the package
#       of every AAR whose R.txt is not empty (--extra-packages; same ids, all resources), and
#       the resource apk that Robolectric loads (android_resource_apk), assets included (-A).
#
# Environment: AAPT (default: aapt), JAVA_HOME (used for 'jar' when 'unzip' is missing).
set -euo pipefail

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "${JAVA_HOME:?JAVA_HOME not set}/bin/jar" xf "$1")
  fi
}

cmd=${1:?usage: android-res.sh unpack|aapt ...}
shift
case "$cmd" in
unpack)
  aars=$1 out=$2
  mkdir -p "$out"
  shopt -s nullglob
  for aar in "$aars"/*.aar; do
    aar=$(cd "$(dirname "$aar")" && pwd)/$(basename "$aar")
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    # Re-unpack only when the AAR is newer than the last unpack.
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      unzip_to "$aar" "$dir"
      touch "$dir/.unpacked"
    fi
  done
  ;;
aapt)
  unpacked=$1 manifest=$2 res=$3 assets=$4 framework=$5 gen=$6 apk=$7
  AAPT=${AAPT:-aapt}
  command -v "$AAPT" >/dev/null 2>&1 || { echo "android-res.sh: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "android-res.sh: $framework missing: apt-get install android-framework-res" >&2; exit 1; }

  args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$gen" -F "$apk")
  [ -d "$res" ] && args+=(-S "$res")
  [ -d "$assets" ] && args+=(-A "$assets")
  # Own packages that import an R of their own (com.dranotra.gazo) get the app's R as well.
  packages=(${EXTRA_PACKAGES:-})
  shopt -s nullglob
  # Library res dirs after the app's; aapt1 gives precedence to the earlier -S (overlay order).
  for dir in "$unpacked"/*/; do
    dir=${dir%/}
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      args+=(-S "$dir/res")
    fi
    # An R class for every library whose R.txt lists symbols: its code may use them through its own
    # R class even when the resources come from one of its dependencies.
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      case " ${packages[*]} " in *" $pkg "*) ;; *) [ -n "$pkg" ] && packages+=("$pkg") ;; esac
    fi
  done
  if [ ${#packages[@]} -gt 0 ]; then
    args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
  fi
  rm -rf "$gen"
  mkdir -p "$gen" "$(dirname "$apk")"
  "$AAPT" "${args[@]}"
  ;;
*)
  echo "android-res.sh: unknown command $cmd" >&2
  exit 2
  ;;
esac
