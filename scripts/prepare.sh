#!/usr/bin/env bash
# Everything that must happen before `mvn -B test`:
#   1. installs the build extension local.build:aar-as-jar:1 (type aar -> jar on class paths) into
#      the local Maven repository                                              [from spike-build]
#   2. lists the resolved graph (all scopes) and fetches every AAR of it through Maven
#   3. installs each AAR's classes.jar (+ libs/*.jar) as g/a/v/a-v.jar in the local repository,
#      marked as locally installed (only those not installed yet)             [from spike-build]
#   4. unpacks res/, R.txt and AndroidManifest.xml of every AAR, cleans the res up for Debian aapt,
#      runs aapt -> build-android/resources.ap_ (+ R.txt symbol table)      [from spike-robo]
#   5. writes library R classes from each AAR's R.txt (gen_lib_r.py) -> build-android/gen-lib-r
#   6. checks the committed app R.java against aapt's ids
# test_config.properties is NOT written here: Maven filters src/test/resources-filtered.
# Needs: mvn, jar, unzip, javap, python3, aapt + android-framework-res (apt).
set -euo pipefail
cd "$(dirname "$0")/.."
PROJECT="$PWD"
OUT="$PROJECT/build-android"          # = ${android.build.dir} in pom.xml
WORK="$OUT/prep"
# MVN_ARGS: extra Maven options for every call, e.g. MVN_ARGS=-Dmaven.repo.local=/some/dir
MVN=(mvn -B -q -Dstyle.color=never ${MVN_ARGS:-})
DEP_PLUGIN=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
strip() { sed -e 's/\x1b\[[0-9;]*m//g'; }
ANDROID_ALL_VERSION=$(sed -n 's:.*<android.all.version>\(.*\)</android.all.version>.*:\1:p' pom.xml)
t0=$(date +%s)

LOCAL_REPO=$(cd / && "${MVN[@]}" help:evaluate -Dexpression=settings.localRepository -DforceStdout | strip)
[ -d "$LOCAL_REPO" ] || mkdir -p "$LOCAL_REPO"
mark_local() { grep -qx "$2>=" "$1/_remote.repositories" 2>/dev/null || echo "$2>=" >> "$1/_remote.repositories"; }

# 1. the build extension, made from text
EXT_DIR="$LOCAL_REPO/local/build/aar-as-jar/1"
if [ ! -f "$EXT_DIR/aar-as-jar-1.jar" ]; then
  tmp=$(mktemp -d)
  mkdir -p "$tmp/META-INF/plexus" "$EXT_DIR"
  cat > "$tmp/META-INF/plexus/components.xml" <<'XML'
<component-set>
  <components>
    <component>
      <role>org.apache.maven.artifact.handler.ArtifactHandler</role>
      <role-hint>aar</role-hint>
      <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
      <configuration>
        <type>aar</type>
        <extension>jar</extension>
        <language>java</language>
        <addedToClasspath>true</addedToClasspath>
      </configuration>
    </component>
  </components>
</component-set>
XML
  cat > "$EXT_DIR/aar-as-jar-1.pom" <<'XML'
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>local.build</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>
XML
  (cd "$tmp" && jar cf "$EXT_DIR/aar-as-jar-1.jar.tmp" META-INF)
  mv "$EXT_DIR/aar-as-jar-1.jar.tmp" "$EXT_DIR/aar-as-jar-1.jar"
  mark_local "$EXT_DIR" aar-as-jar-1.pom
  mark_local "$EXT_DIR" aar-as-jar-1.jar
  rm -rf "$tmp"
fi

# 2. the resolved graph, all scopes (collection only), and its AAR nodes
rm -rf "$OUT"; mkdir -p "$WORK"
"${MVN[@]}" "$DEP_PLUGIN:tree" -DoutputFile="$WORK/tree.txt" 2>&1 | strip
sed -E 's/^[| +\\-]*//; s/ .*$//' "$WORK/tree.txt" \
  | awk -F: 'NF==5 {print $1" "$2" "$4} NF==6 {print $1" "$2" "$5}' | sort -u > "$WORK/nodes.txt"
: > "$WORK/aars.txt"
while read -r g a v; do
  pom="$LOCAL_REPO/${g//.//}/$a/$v/$a-$v.pom"
  [ -f "$pom" ] && grep -q '<packaging>aar</packaging>' "$pom" && echo "$g $a $v" >> "$WORK/aars.txt"
done < "$WORK/nodes.txt"
echo "prepare: $(wc -l < "$WORK/nodes.txt") artifacts in the graph, $(wc -l < "$WORK/aars.txt") AARs"

# fetch all AAR files through Maven (throw-away POM: no extension, so type aar = the .aar file)
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>local.build</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
  while read -r g a v; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
    echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < "$WORK/aars.txt"
  # android-all too (provided scope; gen_lib_r.py reads android.R$attr from it)
  echo "<dependency><groupId>org.robolectric</groupId><artifactId>android-all</artifactId><version>$ANDROID_ALL_VERSION</version>"
  echo "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  echo '</dependencies></project>'
} > "$WORK/fetch-pom.xml"
"${MVN[@]}" -f "$WORK/fetch-pom.xml" "$DEP_PLUGIN:copy-dependencies" -DincludeTypes=aar \
  -DoutputDirectory="$WORK/aars" -Dmdep.useRepositoryLayout=true 2>&1 | strip

# 3 + 4a. per AAR: classes -> local repository (if not there yet); res/R.txt/manifest -> $OUT/x/<g>_<a>-<v>
n_inst=0
while read -r g a v; do
  aar="$WORK/aars/${g//.//}/$a/$v/$a-$v.aar"
  x="$OUT/x/${g}_$a-$v"; mkdir -p "$x"
  unzip -q -o "$aar" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$x" 2>/dev/null || true
  dir="$LOCAL_REPO/${g//.//}/$a/$v"
  if ! { [ -f "$dir/$a-$v.jar" ] && grep -qx "$a-$v.jar>=" "$dir/_remote.repositories" 2>/dev/null; }; then
    c="$WORK/c/$a-$v"; rm -rf "$c"; mkdir -p "$c/classes"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$c" 2>/dev/null || true
    for j in "$c"/classes.jar "$c"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$c/classes"; rm -f "$c/classes/META-INF/MANIFEST.MF"
    done
    mkdir -p "$c/classes/META-INF"
    (cd "$c/classes" && jar cf "$dir/$a-$v.jar.tmp" .)
    mv "$dir/$a-$v.jar.tmp" "$dir/$a-$v.jar"
    mark_local "$dir" "$a-$v.jar"
    rm -rf "$c"; n_inst=$((n_inst+1))
  fi
done < "$WORK/aars.txt"
echo "prepare: installed $n_inst AAR classes jars into $LOCAL_REPO"

# 4b. AAR res cleaned up for Debian aapt (1:10.0.0, framework-res API 29)
args=()
for d in "$OUT"/x/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  r="$OUT/res/$n"; mkdir -p "$OUT/res"; cp -r "$d/res" "$r"
  # aapt 1 does not know the <id name="x"/> shorthand
  find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g' {} +
  # framework-res.apk is API 29: drop dirs qualified -v31 and above (they use newer android: attrs)
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -print -exec rm -rf {} + >> "$OUT/dropped-res-dirs.txt"
  # API 31 attr in androidx.core's declare-styleable ColorStateListItem
  find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E '/<attr name="android:lStar"\/>/d' {} +
  args+=(-S "$r")
done
mkdir -p "$OUT/gen"
aapt package -f --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  -F "$OUT/resources.ap_" -J "$OUT/gen" -m \
  --output-text-symbols "$OUT"
echo "prepare: aapt ok, $(( ${#args[@]} / 2 )) AAR res dirs, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"

# 5. library R classes
ANDROID_ALL_JAR=$(ls "$LOCAL_REPO/org/robolectric/android-all/$ANDROID_ALL_VERSION/android-all-$ANDROID_ALL_VERSION.jar") \
  OUT="$OUT" python3 scripts/gen_lib_r.py

# 6. committed app R.java vs aapt
OUT="$OUT" python3 - <<'PY'
import os,re,sys
rtxt={}
for l in open(os.environ["OUT"]+"/R.txt"):
    p=l.split()
    if p[0]=="int": rtxt[(p[1],p[2])]=int(p[3],16)
src=open("src/main/java/com/weltara/racketleagues/R.java").read()
bad=0; n=0
for cls,body in re.findall(r"class (\w+) \{(.*?)\n    \}", src, re.S):
    for name,val in re.findall(r"int (\w+) = (\d+);", body):
        n+=1
        if rtxt.get((cls,name))!=int(val): bad+=1; print("R MISMATCH", cls, name, val, rtxt.get((cls,name)))
print(f"prepare: committed R.java: {n} ids checked, {bad} mismatches"); sys.exit(1 if bad else 0)
PY
echo "prepare: done in $(( $(date +%s) - t0 )) s"
