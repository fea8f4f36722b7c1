#!/usr/bin/env bash
# Starts the broker (Debian's rabbitmq-server) and the replacement backend (stubs/server) on
# 127.0.0.1:18080, the address of the app's fixmaster.server setting in pom.xml. Ctrl-C stops the backend.
set -e
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/127.0.0.1/5672) 2>/dev/null; then
  rabbitmq-server -detached
  for i in $(seq 1 240); do (exec 3<>/dev/tcp/127.0.0.1/5672) 2>/dev/null && break; sleep 0.25; done
  rabbitmqctl await_startup
fi
exec mvn -q test-compile exec:exec@backend
