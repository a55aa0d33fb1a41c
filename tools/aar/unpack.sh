#!/bin/sh
# Unpacks each AAR that copy-dependencies put in target/aar-files into target/aar/<name>/ and
# joins every classes.jar (and libs/*.jar) into target/aar-classes.jar for the app's class path.
set -e
cd "$(dirname "$0")/target"
rm -rf aar classes
mkdir -p aar classes
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$name"
  for jar in "aar/$name/classes.jar" aar/$name/libs/*.jar; do
    [ -f "$jar" ] && (cd classes && unzip -q -o "../$jar")
  done
done
rm -f classes/META-INF/MANIFEST.MF classes/META-INF/*.SF classes/META-INF/*.RSA
(cd classes && jar cf ../aar-classes.jar .)
