#!/bin/sh
# Builds the firm's server stand-in, its certificate, and the hosts file that points the app's
# server names at it: build.sh <gson jar> <target dir> <loopback address>
set -e
gson="$1"; target="$2"; ip="$3"
echo "127.0.0.1 localhost
$ip oa-server.example oa.example office.example" > "$target/stub-hosts"
mkdir -p "$target/stub-server-classes"
javac -nowarn -encoding UTF-8 -d "$target/stub-server-classes" -cp "$gson" $(find "$(dirname "$0")/src" -name '*.java')
if [ ! -f "$target/stub-server.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=oa-server.example \
    -ext SAN=dns:oa-server.example,dns:oa.example,dns:office.example,dns:localhost \
    -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass >/dev/null 2>&1
fi
