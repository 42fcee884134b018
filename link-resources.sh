# Unpacks the AARs in target/aar: classes into target/classes, res linked with the app's into
# target/resources.ap_, whose R classes the libraries read.
set -e
cd target
s=() p=()
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d classes r
  (cd $d && jar xf ../../$a)
  [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
  [ -d $d/res ] && s+=(-S $d/res)
  p+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res "${s[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ -J r \
  --custom-package androidx.appcompat --extra-packages $(IFS=:; echo "${p[*]}")
javac -nowarn -d classes $(find r -name '*.java')
