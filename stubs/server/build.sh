#!/bin/sh
# Builds the firm's server stand-in and its certificate: build.sh <gson jar> <target dir>
set -e
gson="$1"; target="$2"
mkdir -p "$target/stub-server-classes"
javac -nowarn -encoding UTF-8 -d "$target/stub-server-classes" -cp "$gson" $(find "$(dirname "$0")/src" -name '*.java')
if [ ! -f "$target/stub-server.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=oa-server.example \
    -ext SAN=dns:oa-server.example,dns:oa.example,dns:office.example,dns:localhost \
    -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi
