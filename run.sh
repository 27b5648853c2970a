#!/usr/bin/env bash
# ExtraPvP's one entry point:
#   ./run.sh test            builds everything and runs every test
#   ./run.sh start GAMEDIR   builds, then starts the game stand-in with the mod loaded in GAMEDIR,
#                            reading commands on standard input (type "help")
set -euo pipefail
cd "$(dirname "$0")"

# A JDK 21 or newer: JAVA_HOME if it is one, else the newest under /usr/lib/jvm.
jdk_ok() { [ -x "$1/bin/javac" ] && [ "$("$1/bin/java" -XshowSettings:properties -version 2>&1 | sed -n 's/ *java.specification.version = //p')" -ge 21 ]; }
if [ -z "${JAVA_HOME:-}" ] || ! jdk_ok "$JAVA_HOME"; then
    JAVA_HOME=""
    for candidate in $(ls -d /usr/lib/jvm/*/ 2>/dev/null | sort -V -r); do
        if jdk_ok "${candidate%/}"; then JAVA_HOME="${candidate%/}"; break; fi
    done
    [ -n "$JAVA_HOME" ] || { echo "no JDK 21 or newer found" >&2; exit 1; }
fi
export JAVA_HOME

case "${1:-}" in
    test)
        mvn -B -ntp install
        ;;
    start)
        [ $# -ge 2 ] || { echo "usage: ./run.sh start GAMEDIR" >&2; exit 2; }
        mvn -B -q install -DskipTests >&2
        classpath="$PWD/001_extrapvp/target/classes:$(cat 001_extrapvp/target/classpath.txt)"
        mkdir -p "$2" && cd "$2"
        exec "$JAVA_HOME/bin/java" -cp "$classpath" net.fabricmc.loader.launch.Launcher
        ;;
    *)
        echo "usage: ./run.sh test | ./run.sh start GAMEDIR" >&2
        exit 2
        ;;
esac
