#!/usr/bin/env bash
# Stand-in for the platform's admin service (and the sign-in service's tokens),
# for running and testing this service on one machine: starts Redis (127.0.0.1:6379) and
# stubs/admin/admin.py (127.0.0.1:${ADMIN_PORT:-9100}) unless already running. Idempotent.
set -e
DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PORT="${ADMIN_PORT:-9100}"
LOG="${ADMIN_LOG:-/tmp/security-admin.log}"
URL="http://127.0.0.1:$PORT/unity/tenant/"

redis_up() { [ "$(redis-cli -h 127.0.0.1 -p 6379 ping 2>/dev/null)" = "PONG" ]; }
admin_up() { curl -s -o /dev/null --max-time 2 "$URL"; }

if ! redis_up; then
  if ! command -v redis-server >/dev/null 2>&1; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq redis-server >/dev/null
  fi
  redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no >/dev/null
fi

if ! admin_up; then
  ADMIN_PORT="$PORT" setsid nohup python3 "$DIR/admin/admin.py" "$PORT" >>"$LOG" 2>&1 </dev/null &
fi

for _ in $(seq 60); do
  if redis_up && admin_up; then
    echo "redis (127.0.0.1:6379) and admin stub ($URL, log $LOG) are up"
    exit 0
  fi
  sleep 0.5
done
redis_up || echo "redis did not come up on 127.0.0.1:6379" >&2
admin_up || echo "admin stub did not come up on $URL (see $LOG)" >&2
exit 1
