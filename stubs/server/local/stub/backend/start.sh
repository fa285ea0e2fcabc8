#!/bin/sh
# Starts the app's backend stand-in (BackendServer.kt) on this machine, on port $1 (default 8080, the port of the
# app's URL strings). The server is compiled with the tests: build them once first with `mvn -o -B test-compile`
# (or `mvn -B test`) at the repository root.
cd "$(dirname "$0")/../../../../.." || exit 1
R="${MAVEN_REPO:-$HOME/.m2/repository}"
CP=target/test-classes
for dir in com/fasterxml/jackson/core/jackson-databind/2.17.2 com/fasterxml/jackson/core/jackson-core/2.17.2 \
        com/fasterxml/jackson/core/jackson-annotations/2.17.2 com/fasterxml/jackson/module/jackson-module-kotlin/2.17.2 \
        io/jsonwebtoken/jjwt-api/0.11.5 io/jsonwebtoken/jjwt-impl/0.11.5 io/jsonwebtoken/jjwt-jackson/0.11.5 \
        org/jetbrains/kotlin/kotlin-stdlib/2.2.10 org/jetbrains/kotlin/kotlin-reflect/2.2.10; do
    CP="$CP:$(ls "$R/$dir"/*.jar | grep -v sources | head -1)"
done
exec java -cp "$CP" local.stub.backend.BackendServerKt "$@"
