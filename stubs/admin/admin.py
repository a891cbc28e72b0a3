#!/usr/bin/env python3
# Stand-in for the platform's admin service (and the sign-in service's tokens: client-credentials
# grant and introspection), for running and testing this service on one machine.
# Every /unity/... path answers 401 unless the request carries an active bearer token, seeded or issued.
# Usage: python3 admin.py [port]   (port: argv[1], else $ADMIN_PORT, else 9100; binds 127.0.0.1)
# Answers are computed from data.json (loaded at start) plus what is sent at run time (kept in memory).
# A missing entity answers 200 with an empty body; a list lookup with no hits answers [].
import base64, io, json, os, re, sys, threading, time, uuid, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    D = json.load(f)
ACTIONS = {a["id"]: a for a in D["actions"]}
LOGS = {"action-log": [], "security-log": []}
PASSWORDS = {}  # username -> password, as set at run time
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


def params(q, b):
    # like the admin's request parameters: the query's fields, then the form body's
    return dict({k: v[0] for k, v in q.items()}, **{k: v[0] for k, v in (b or {}).items()})


def set_password(p, check_old):
    with LOCK:
        if one(D["users"], username=p.get("username")) is NONE or (
                check_old and PASSWORDS.get(p["username"]) != p.get("oldPassword")):
            raise ValueError("unknown user or wrong old password")
        PASSWORDS[p["username"]] = p.get("password")
    return NONE


def xlsx(columns):
    # a small workbook that Excel readers take: one sheet, a header row of inline strings, one style
    cells = "".join('<c r="%s1" t="inlineStr"><is><t>%s</t></is></c>' % (chr(65 + i), c) for i, c in enumerate(columns))
    ns = 'xmlns="http://schemas.openxmlformats.org/%s"'
    rel = '<Relationship Id="%s" Type="http://schemas.openxmlformats.org/officeDocument/2006/relationships/%s" Target="%s"/>'
    parts = {
        "[Content_Types].xml": '<Types xmlns="http://schemas.openxmlformats.org/package/2006/content-types">'
        '<Default Extension="rels" ContentType="application/vnd.openxmlformats-package.relationships+xml"/>'
        '<Default Extension="xml" ContentType="application/xml"/><Override PartName="/xl/workbook.xml" '
        'ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"/>'
        '<Override PartName="/xl/worksheets/sheet1.xml" '
        'ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"/>'
        '<Override PartName="/xl/styles.xml" '
        'ContentType="application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"/></Types>',
        "_rels/.rels": '<Relationships %s>%s</Relationships>' % (
            ns % "package/2006/relationships", rel % ("rId1", "officeDocument", "xl/workbook.xml")),
        "xl/workbook.xml": '<workbook %s xmlns:r="http://schemas.openxmlformats.org/officeDocument/2006/relationships">'
        '<sheets><sheet name="Sheet1" sheetId="1" r:id="rId1"/></sheets></workbook>' % (
            ns % "spreadsheetml/2006/main"),
        "xl/_rels/workbook.xml.rels": '<Relationships %s>%s</Relationships>' % (
            ns % "package/2006/relationships",
            rel % ("rId1", "worksheet", "worksheets/sheet1.xml") + rel % ("rId2", "styles", "styles.xml")),
        "xl/styles.xml": '<styleSheet %s><fonts count="1"><font/></fonts><fills count="1"><fill/></fills>'
        '<borders count="1"><border/></borders><cellXfs count="1"><xf/></cellXfs></styleSheet>' % (
            ns % "spreadsheetml/2006/main"),
        "xl/worksheets/sheet1.xml": '<worksheet %s><sheetData><row r="1">%s</row></sheetData></worksheet>' % (
            ns % "spreadsheetml/2006/main", cells),
    }
    out = io.BytesIO()
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        for name, xml in parts.items():
            z.writestr(name, '<?xml version="1.0" encoding="UTF-8" standalone="yes"?>' + xml)
    return out.getvalue()


def excel_template():
    t = D["userExcelTemplate"]
    return t["fileName"], "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", xlsx(t["columns"])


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
    ("GET", r"/unity/user/excel-tpl", lambda g, q, b: excel_template()),
    ("PUT", r"/unity/user/password", lambda g, q, b: set_password(params(q, b), False)),
    ("POST", r"/unity/user/chang-password", lambda g, q, b: set_password(params(q, b), True)),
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
        if isinstance(data, tuple):  # a file: (name, content type, bytes)
            name, kind, raw = data
        else:
            kind = "application/json;charset=UTF-8"
            raw = b"" if data is NONE else json.dumps(data, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", kind)
        if isinstance(data, tuple):
            self.send_header("Content-Disposition", 'attachment; filename="%s"' % name)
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

    def do_PUT(self):
        self.handle_any("PUT")


if __name__ == "__main__":
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("ADMIN_PORT", "9100"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("admin stub listening on 127.0.0.1:%d" % port, flush=True)
    server.serve_forever()
