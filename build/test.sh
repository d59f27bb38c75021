#!/usr/bin/env bash
# Builds from a clean checkout and runs the tests (README). Installs Debian's aapt when missing.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
mvn -B clean test "$@"
