#!/usr/bin/env python3
# Stand-in for the platform's admin service (and the sign-in service's tokens: client-credentials
# grant and introspection), for running and testing this service on one machine.
# Every /unity/... path answers 401 unless the request carries an active bearer token, seeded or issued.
# Usage: python3 admin.py [port]   (port: argv[1], else $ADMIN_PORT, else 9100; binds 127.0.0.1)
# Answers are computed from data.json (loaded at start) plus what is POSTed at run time (kept in memory).
# A missing entity answers 200 with an empty body; a list lookup with no hits answers [].
import base64, json, os, re, sys, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    D = json.load(f)
ACTIONS = {a["id"]: a for a in D["actions"]}
LOGS = {"action-log": [], "security-log": []}
ISSUED = {}  # token -> introspection answer, with its expiry "exp" (seconds since the epoch)
TOKEN_SECONDS = 3600
LOCK = threading.Lock()
NONE = object()  # marker: entity not found -> empty body


def one(items, **kv):
    return next((x for x in items if all(x.get(k) == v for k, v in kv.items())), NONE)


def where(items, **kv):
    return [x for x in items if all(x.get(k) == v for k, v in kv.items())]


def relation(r):
    role = one(D["roles"], id=r["roleId"])
    return dict(r, text=None if role is NONE else role["name"])


def relations(**kv):
    return [relation(r) for r in where(D["roleRelations"], **kv)]


def user_key(k):
    u = one(D["users"], id=k)
    return u if u is not NONE else one(D["users"], username=k)


def user_map():
    m = {}
    for u in D["users"]:
        m[u["id"]] = u["name"]
        m[u["username"]] = u["name"]
    return m


def department_of(username):
    u = one(D["users"], username=username)
    return NONE if u is NONE else one(D["departments"], id=u.get("departmentId"))


def app_detail(i):
    a = one(D["applications"], id=i)
    if a is NONE:
        return NONE
    acts = []
    for x in a.get("actions", []):
        e = {"id": x["id"], "count": x["count"]}
        with LOCK:
            if x["id"] in ACTIONS and ACTIONS[x["id"]].get("name"):
                e["name"] = ACTIONS[x["id"]]["name"]
        acts.append(e)
    return dict(a, actions=acts)


def get_action(i):
    with LOCK:
        return ACTIONS.get(i, NONE)


def apply_actions(body):
    with LOCK:
        for a in body or []:
            if isinstance(a, dict) and a.get("id") is not None:
                ACTIONS[str(a["id"])] = a
    return NONE


def add_log(kind, body):
    entry = dict(body) if isinstance(body, dict) else {"value": body}
    if entry.get("id") is None:
        entry["id"] = str(uuid.uuid4())
    with LOCK:
        LOGS[kind].append(entry)
    print(kind, json.dumps(entry, ensure_ascii=False, separators=(",", ":")), flush=True)
    return str(entry["id"])


def active(token):
    t = D["tokens"].get(token)
    with LOCK:
        t = ISSUED.get(token) if t is None else t
    return None if t is None or t.get("exp", float("inf")) < time.time() else t


def introspect(form):
    t = active((form.get("token") or [""])[0])
    return {"active": False} if t is None else dict({"active": True}, **t)


def issue(form, authorization):
    # client authentication: HTTP Basic with the url-encoded id and secret, else the form's fields
    if authorization.startswith("Basic "):
        client_id, _, secret = base64.b64decode(authorization[6:]).decode("utf-8").partition(":")
        client_id, secret = unquote(client_id), unquote(secret)
    else:
        client_id, secret = ((form or {}).get(k, [""])[0] for k in ("client_id", "client_secret"))
    c = one(D["clientDetails"], clientId=client_id)
    if (form or {}).get("grant_type") != ["client_credentials"] or c is NONE or c.get("clientSecret") != secret:
        return 401, {"error": "invalid_client"}
    token = str(uuid.uuid4())
    with LOCK:
        ISSUED[token] = {"sub": client_id, "client_id": client_id, "exp": int(time.time()) + TOKEN_SECONDS}
    return 200, {"access_token": token, "token_type": "Bearer", "expires_in": TOKEN_SECONDS}


def index(items, key="id"):
    return {x[key]: x["name"] for x in items}


# (method, path regex, handler); handler gets (path groups, query dict, body). Order matters.
ROUTES = [
    ("GET", r"/unity/tenant/?", lambda g, q, b: D["tenants"]),
    ("GET", r"/unity/tenant/multi-index-map", lambda g, q, b: index(D["tenants"])),
    ("GET", r"/unity/user/multi-index-map", lambda g, q, b: user_map()),
    ("GET", r"/unity/user/key/([^/]+)", lambda g, q, b: user_key(g[0])),
    ("GET", r"/unity/user/username/([^/]+)", lambda g, q, b: one(D["users"], username=g[0])),
    ("POST", r"/unity/user/multi-id", lambda g, q, b: [u for u in D["users"] if u["id"] in (b or [])]),
    ("GET", r"/unity/user/([^/]+)", lambda g, q, b: one(D["users"], id=g[0])),
    ("GET", r"/unity/role/multi-index-map", lambda g, q, b: index(D["roles"])),
    ("GET", r"/unity/role/role-relation", lambda g, q, b: relations()),
    ("GET", r"/unity/role/relation/user-id/([^/]+)", lambda g, q, b: relations(userId=g[0])),
    ("GET", r"/unity/role/relation/username/([^/]+)", lambda g, q, b: relations(username=g[0])),
    ("GET", r"/unity/role/relation/person-id/([^/]+)", lambda g, q, b: relations(personId=g[0])),
    ("GET", r"/unity/role/relation/department-id/([^/]+)", lambda g, q, b: relations(departmentId=g[0])),
    ("GET", r"/unity/role/user-id/([^/]+)", lambda g, q, b: [
        r for r in D["roles"] if any(x["roleId"] == r["id"] for x in where(D["roleRelations"], userId=g[0]))]),
    ("POST", r"/unity/role/ids", lambda g, q, b: [r for r in D["roles"] if r["id"] in (b or [])]),
    ("GET", r"/unity/role/([^/]+)", lambda g, q, b: one(D["roles"], id=g[0])),
    ("GET", r"/unity/permission/parents", lambda g, q, b: where(
        D["permissions"], memberId=q.get("memberId", [None])[0], memberType=q.get("memberType", [None])[0])),
    ("GET", r"/unity/region/([^/]+)", lambda g, q, b: one(D["regions"], id=g[0])),
    ("GET", r"/unity/department/username/([^/]+)", lambda g, q, b: department_of(g[0])),
    ("GET", r"/unity/application/type/([^/]+)", lambda g, q, b: where(D["applications"], type=g[0])),
    ("GET", r"/unity/application/id/([^/]+)", lambda g, q, b: one(D["applications"], id=g[0])),
    ("POST", r"/unity/application/tenant", lambda g, q, b: [a for a in D["applications"] if a["tenantId"] in (b or [])]),
    ("GET", r"/unity/application/clientId/([^/]+)", lambda g, q, b: where(D["applications"], clientId=g[0])),
    ("GET", r"/unity/application/detail/([^/]+)", lambda g, q, b: app_detail(g[0])),
    ("GET", r"/unity/clientDetails/multi-index-map", lambda g, q, b: index(D["clientDetails"], "clientId")),
    ("GET", r"/unity/schema/multi-index-map", lambda g, q, b: index(D["schemas"])),
    ("POST", r"/unity/action/batch/apply", lambda g, q, b: apply_actions(b)),
    ("GET", r"/unity/action/([^/]+)", lambda g, q, b: get_action(g[0])),
    ("POST", r"/unity/action-log", lambda g, q, b: add_log("action-log", b)),
    ("POST", r"/unity/security-log", lambda g, q, b: add_log("security-log", b)),
    ("POST", r"/oauth2/introspect", lambda g, q, b: introspect(b)),
    ("POST", r"/oauth2/token", None),  # answered by issue()
]
ROUTES = [(m, re.compile(p), h) for m, p, h in ROUTES]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, *args):
        pass

    def send(self, code, data):
        raw = b"" if data is NONE else json.dumps(data, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def handle_any(self, method):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        for m, pat, h in ROUTES:
            match = pat.fullmatch(url.path)
            if m != method or not match:
                continue
            try:
                text = raw.decode("utf-8")
                if "x-www-form-urlencoded" in (self.headers.get("Content-Type") or ""):
                    body = parse_qs(text)
                else:
                    body = json.loads(text) if text.strip() else None
            except ValueError:
                return self.send(400, {"error": "bad body"})
            if url.path.startswith("/unity/") and not active(
                    (self.headers.get("Authorization") or "").partition("Bearer ")[2].strip()):
                return self.send(401, {"error": "unauthorized"})
            if url.path == "/oauth2/token":
                return self.send(*issue(body, self.headers.get("Authorization") or ""))
            try:
                return self.send(200, h([unquote(x) for x in match.groups()], parse_qs(url.query), body))
            except Exception as e:  # keep the stub alive; report like a server error
                return self.send(500, {"error": repr(e)})
        self.send(404, {"error": "not found", "path": url.path})

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("ADMIN_PORT", "9100"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("admin stub listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
