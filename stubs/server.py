#!/usr/bin/env python3
"""Stand-in for the app's server, which cannot be had here.

A small working replacement: it answers <name>.php under the app's base URL (string linkkk)
with the parameters and response keys the app sends and reads, doing the work on its own
SQLite database (schema.sql and seed.sql beside this file), and serves the files the app
downloads from static/. UploadToServer.php takes the photos the app uploads (multipart part
"image") into the uploads folder, served back under leaveform/. The app posts them to fixed hosts
with no port, so --upload-port (80) answers there too; a hosts file points those hosts here.

    python3 stubs/server.py [--port 8765] [--db FILE] [--uploads DIR] [--upload-port 80]

A database FILE that does not exist yet is made from the schema and the seed.
"""
import argparse
import datetime
import email.parser
import json
import os
import sqlite3
import urllib.parse
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
STATIC = os.path.join(HERE, "static")
ENDPOINTS = {}


def endpoint(name):
    """Registers a handler(db, params) for <name>.php; it returns what is sent as JSON."""
    def register(handler):
        ENDPOINTS[name] = handler
        return handler
    return register


@endpoint("updaterepdetailss")
def update_rep_details(db, p):
    db.execute("UPDATE rep SET rep_name = ?, mobile = ?, email = ?, address = ?, doj = ? WHERE id = ?",
               (p.get("name"), p.get("mobile"), p.get("email"), p.get("address"), p.get("doj"), p.get("rep_id")))
    return "updated"


@endpoint("rep360view")
def rep_360_view(db, p):
    """The rep's figures for the month `date` (yyyy-MM-)."""
    rep, month = p.get("wp_rep_id"), p.get("date", "") + "%"
    if not db.execute("SELECT 1 FROM rep WHERE id = ?", (rep,)).fetchone():
        return []
    calls = db.execute("SELECT COUNT(*), SUM(attendancestatus = '1'), SUM(drunavailable = '1') FROM workplan"
                       " WHERE wp_rep_id = ? AND wp_dc = 'D' AND wp_date LIKE ?", (rep, month)).fetchone()
    total, visited, missed = calls[0], calls[1] or 0, calls[2] or 0
    dr = db.execute("SELECT SUM(approved = '1'), SUM(approved != '1'), SUM(approved = '1' AND favourite = '1'),"
                    " SUM(approved = '1' AND rximage != ''), SUM(approved = '1' AND dr_latitude NOT IN ('', '0')),"
                    " SUM(approved = '1' AND doc_contact_no != '') FROM doctor WHERE rep_id = ?", (rep,)).fetchone()
    approved = dr[0] or 0
    days = dict(db.execute("SELECT expenses, COUNT(DISTINCT leaveapplieddate) FROM leaveday"
                           " WHERE repid = ? AND leaveapplieddate LIKE ? GROUP BY expenses", (rep, month)).fetchall())
    working = db.execute("SELECT COUNT(DISTINCT wp_date) FROM workplan WHERE wp_rep_id = ? AND wp_date LIKE ?",
                         (rep, month)).fetchone()[0]
    return [{"Total": total, "Totaldr": approved, "visited": visited, "missed": missed,
             "perf": round(100.0 * visited / total) if total else 0, "workingdays": working,
             "leave": days.get("leave", 0), "meeting": days.get("meeting", 0), "unapproved": dr[1] or 0,
             "fav": dr[2] or 0, "rxpad": dr[3] or 0, "plotdr": dr[4] or 0, "phone": dr[5] or 0}]


@endpoint("reportfornowinsert")
def report_for_now_insert(db, p):
    """The report of a visited call: stored on the call, which then counts as reported."""
    db.execute("UPDATE workplan SET report = ?, reportstatus = '1' WHERE wp_id = ? AND wp_dc_id = ? AND wp_rep_id = ?",
               (p.get("report"), p.get("wp_id"), p.get("doctor_id"), p.get("rep_id")))
    return "inserted"


@endpoint("tblforstoringviewslide")
def store_product_shown(db, p):
    """A product shown to the doctor on the call wpid."""
    db.execute("INSERT INTO viewslide (productid, wpid, dc_id) VALUES (?, ?, ?)",
               (p.get("productid"), p.get("wpid"), p.get("dc_id")))
    return "inserted"


@endpoint("continuechemistschedule")
def continue_chemist_schedule(db, p):
    """The rep's chemists linked to doctor dridd, less those already visited on date."""
    rows = db.execute("SELECT id AS chemist_id, shop_name, mobile AS mobile_no, pincode, address AS customer_address"
                      " FROM chemist WHERE rep_id = ? AND dcid = ? AND id NOT IN (SELECT wp_dc_id FROM workplan"
                      " WHERE wp_dc = 'C' AND wp_rep_id = ? AND wp_date = ? AND attendancestatus = '1') ORDER BY id",
                      (p.get("repid"), p.get("dridd"), p.get("repid"), p.get("date"))).fetchall()
    return [dict(r) for r in rows]


@endpoint("directchemistvisit")
def direct_chemist_visit(db, p):
    """Today's visit of each chemist in wp_dc_id (CSV), made after a call on doctor doctorid: one visited
    chemist call a day per chemist."""
    today = datetime.date.today().isoformat()
    for chemist in filter(None, (p.get("wp_dc_id") or "").split(",")):
        key = (p.get("wp_rep_id"), chemist, today)
        if db.execute("SELECT 1 FROM workplan WHERE wp_rep_id = ? AND wp_dc_id = ? AND wp_dc = 'C' AND wp_date = ?",
                      key).fetchone():
            db.execute("UPDATE workplan SET attendancestatus = '1', wp_doctor_id = ? WHERE wp_rep_id = ?"
                       " AND wp_dc_id = ? AND wp_dc = 'C' AND wp_date = ?", (p.get("doctorid"),) + key)
        else:
            db.execute("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, attendancestatus, wp_doctor_id)"
                       " VALUES (?, ?, 'C', ?, '1', ?)", key + (p.get("doctorid"),))
    return "inserted"


@endpoint("changingseroncallplannervisit")
def changing_ser_on_call_planner_visit(db, p):
    """The rep's doctor calls of date with the doctor's details and the visit and report state."""
    rows = db.execute("SELECT w.wp_id, w.wp_dc_id, d.doctor_name, d.doc_pincode, d.doc_hospital_clinic_name,"
                      " d.dr_latitude, d.dr_longitude, w.reportstatus, w.attendancestatus, d.doctor_addrs,"
                      " d.doc_specilist_id, d.doc_qualification FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id"
                      " WHERE w.wp_dc = 'D' AND w.wp_rep_id = ? AND w.wp_date = ? ORDER BY w.wp_id",
                      (p.get("repid"), p.get("date"))).fetchall()
    return [dict(r) for r in rows]


class Handler(BaseHTTPRequestHandler):
    db_path = None
    uploads = None

    def do_GET(self):
        self.answer(urllib.parse.urlparse(self.path).query)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length)
        if self.path.endswith("UploadToServer.php"):
            self.upload(body)
        else:
            self.answer(body.decode("utf-8", "replace"))

    def upload(self, body):
        """Stores the multipart part "image" under its file name in the uploads folder."""
        head = ("Content-Type: %s\r\n\r\n" % self.headers.get("Content-Type", "")).encode()
        stored = []
        for part in email.parser.BytesParser().parsebytes(head + body).walk():
            name = os.path.basename(part.get_filename() or "")
            if part.get_param("name", header="content-disposition") == "image" and name:
                os.makedirs(self.uploads, exist_ok=True)
                with open(os.path.join(self.uploads, name), "wb") as f:
                    f.write(part.get_payload(decode=True))
                stored.append(name)
        self.send(200 if stored else 400, "text/plain", ("uploaded " + ",".join(stored)).encode())

    def answer(self, query):
        path = urllib.parse.unquote(urllib.parse.urlparse(self.path).path).lstrip("/")
        if path.endswith(".php") and path[:-4] in ENDPOINTS:
            params = {k: v[-1] for k, v in urllib.parse.parse_qs(query, keep_blank_values=True).items()}
            db = sqlite3.connect(self.db_path)
            db.row_factory = sqlite3.Row
            try:
                with db:
                    result = ENDPOINTS[path[:-4]](db, params)
            finally:
                db.close()
            data = (result if isinstance(result, str) else json.dumps(result)).encode("utf-8")
            self.send(200, "application/json", data)
            return
        if path.startswith("leaveform/"):
            file = os.path.join(self.uploads, os.path.basename(path))
            if os.path.isfile(file):
                with open(file, "rb") as f:
                    self.send(200, "image/jpeg", f.read())
                return
        if path.startswith("thumbiage/"):
            # A slide's thumbnail is the slide itself.
            path = "uploads/" + path[len("thumbiage/"):]
        file = os.path.realpath(os.path.join(STATIC, path))
        if file.startswith(STATIC + os.sep) and os.path.isfile(file):
            with open(file, "rb") as f:
                self.send(200, "application/octet-stream", f.read())
        else:
            self.send(404, "text/plain", b"not found")

    def send(self, status, kind, data):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Stand-in server for the medical-rep app")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--db", default=os.path.join(HERE, "medlab.db"))
    parser.add_argument("--uploads", default=os.path.join(HERE, "uploads"))
    parser.add_argument("--upload-port", type=int)
    args = parser.parse_args()
    if not os.path.exists(args.db):
        db = sqlite3.connect(args.db)
        for name in ("schema.sql", "seed.sql"):
            with open(os.path.join(HERE, name)) as f:
                db.executescript(f.read())
        db.commit()
        db.close()
    Handler.db_path = args.db
    Handler.uploads = args.uploads
    if args.upload_port:
        hosts = ThreadingHTTPServer(("127.0.0.1", args.upload_port), Handler)
        threading.Thread(target=hosts.serve_forever, daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("serving on port %d" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
