#!/usr/bin/env bash
# Starts Frog Dash in MicroEmulator at 240x320, building it first when the jar is missing.
set -e
cd "$(dirname "$0")"
if [ ! -f target/FrogDash.jar ] || [ ! -f target/microemulator.jar ]; then
    mvn -q -DskipTests package
fi
# no sound card: Java Sound gets a silent default device
export ALSA_CONFIG_PATH="$PWD/stubs/asound.conf"
exec java -cp target/microemulator.jar:target/FrogDash.jar org.microemu.app.Main \
    --propertiesjad target/FrogDash.jad --resizableDevice 240 320 SuperPackage.ApplicationMidlet
