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

@endpoint("overalldrplacewith2")
def rep_doctors_full(db, p):
    """The rep's doctors, with every key the doctor lists read. Shared: issue 7 owns this endpoint."""
    rows = db.execute("SELECT * FROM doctor WHERE rep_id = ? ORDER BY doctor_name", (p.get("pid"),)).fetchall()
    return [{"id": r["id"], "doctor_name": r["doctor_name"], "doc_pincode": r["doc_pincode"],
             "doc_qualification": r["doc_qualification"], "doc_specilist_id": r["doc_specilist_id"],
             "doc_contact_no": r["doc_contact_no"], "doctor_addrs": r["doctor_addrs"],
             "doc_hospital_clinic_name": r["doc_hospital_clinic_name"], "visitcardclinicphoto": r["rximage"],
             "doc_specific": "", "time_specific": "", "dob": r["dob"] or "0000-00-00",
             "anniversary": r["anniversary"] or "0000-00-00", "doc_gender": "", "managerapprovestatus": r["approved"],
             "applyforedit": "0", "onetimeallowforrep": "0", "c_date": "", "c_time": "", "favourite": r["favourite"],
             "swid": "0"} for r in rows]


@endpoint("currentappointmentinsertfordrforloopppp")
def plan_calls(db, p):
    """Plans calls of the day: one work-plan row per id of wp_dc_id (doctors 'D' or chemists 'C'),
    skipping ids already planned that day. Shared: issue 10 owns this endpoint."""
    for dc_id in filter(None, p.get("wp_dc_id", "").split(",")):
        db.execute("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) SELECT ?, ?, ?, ? WHERE NOT EXISTS"
                   " (SELECT 1 FROM workplan WHERE wp_rep_id = ? AND wp_dc_id = ? AND wp_dc = ? AND wp_date = ?)",
                   (p.get("wp_rep_id"), dc_id, p.get("wp_dc"), p.get("wp_date")) * 2)
    return "inserted"


CHEMIST_KEYS = ("SELECT c.id AS chemist_id, c.shop_name, c.mobile AS mobile_no, c.pincode, c.address AS customer_address,"
                " COALESCE(d.doctor_name, '') AS doctor_name, COALESCE(d.doc_pincode, '') AS doc_pincode"
                " FROM chemist c LEFT JOIN doctor d ON d.id = c.dcid ")


@endpoint("listofchemistforrep")
def rep_chemists(db, p):
    """The rep's chemists with the doctor each is mapped to ('' for none)."""
    return [dict(r) for r in db.execute(CHEMIST_KEYS + "WHERE c.rep_id = ? ORDER BY c.shop_name", (p.get("repid"),))]


@endpoint("displaychemistplannednot")
def chemists_not_planned(db, p):
    """The rep's chemists mapped to a doctor and not yet planned on date."""
    return [dict(r) for r in db.execute(
        CHEMIST_KEYS + "WHERE c.rep_id = ? AND d.id IS NOT NULL AND c.id NOT IN (SELECT wp_dc_id FROM workplan"
        " WHERE wp_dc = 'C' AND wp_rep_id = ? AND wp_date = ?) ORDER BY c.shop_name",
        (p.get("repid"), p.get("repid"), p.get("date")))]


@endpoint("viewchemistschedule")
def chemist_calls(db, p):
    """The rep's chemist calls of date, with their visit status."""
    return [dict(r) for r in db.execute(
        "SELECT w.wp_id, c.id AS chemist_id, c.shop_name, c.mobile AS mobile_no, c.pincode,"
        " c.address AS customer_address, w.attendancestatus FROM workplan w JOIN chemist c ON c.id = w.wp_dc_id"
        " WHERE w.wp_dc = 'C' AND w.wp_rep_id = ? AND w.wp_date = ? ORDER BY c.shop_name",
        (p.get("rep_id"), p.get("date")))]


@endpoint("addnewchemist")
def add_chemist(db, p):
    db.execute("INSERT INTO chemist (rep_id, shop_name, mobile, address, pincode, pin_id, dcid) VALUES (?, ?, ?, ?, ?, ?, ?)",
               (p.get("repid"), p.get("shop_name"), p.get("mobile_no"), p.get("customer_address"), p.get("pincode"),
                p.get("pinid"), p.get("dcid") or 0))
    return "inserted"


@endpoint("updatechemistdetails")
def update_chemist(db, p):
    db.execute("UPDATE chemist SET shop_name = ?, mobile = ?, address = ?, pincode = ? WHERE id = ? AND rep_id = ?",
               (p.get("shop_name"), p.get("mobile_no"), p.get("customer_address"), p.get("pincode"),
                p.get("chemist_id"), p.get("rep_id")))
    return "updated"


@endpoint("mapchemisttodoctor")
def map_chemists(db, p):
    """Maps the rep's chemists of the comma list chemistid to doctor dcid."""
    for chemist in filter(None, p.get("chemistid", "").split(",")):
        db.execute("UPDATE chemist SET dcid = ? WHERE id = ? AND rep_id = ?", (p.get("dcid"), chemist, p.get("rep_id")))
    return "mapped"


@endpoint("newcorrctiononlistofpr")
def pob_products(db, p):
    return [dict(r) for r in db.execute("SELECT id, pro_name, pts FROM product ORDER BY id")]


@endpoint("mst_stoclist")
def stockists(db, p):
    return [dict(r) for r in db.execute("SELECT stockist_name, stockist_id FROM stockist ORDER BY stockist_name")]


@endpoint("stackistnewadd")
def add_stockist(db, p):
    db.execute("INSERT INTO stockist (stockist_name) VALUES (?)", (p.get("patient_type_name"),))
    return "inserted"


@endpoint("newpobinsertquery2")
def book_pob(db, p):
    """A POB bill (pending) numbered pono, with one line per position of the productid, qty and
    mrp (free quantity) comma lists."""
    db.execute("INSERT INTO pob (billno, rep_id, pob_type, dc_id, chemistid, stockist_type, stockist_id, paymentterms,"
               " druglic, regno, pob_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, date('now', 'localtime'))",
               tuple(p.get(k) for k in ("pono", "repid", "pob_type", "dc_id", "chemistid", "stockist_type",
                                        "stockist_id", "paymentterms", "druglic", "regno")))
    for line in zip(*(p.get(k, "").split(",") for k in ("productid", "qty", "mrp"))):
        db.execute("INSERT INTO pob_line (billno, productid, qty, freeqty) VALUES (?, ?, ?, ?)", (p.get("pono"),) + line)
    return "inserted"


@endpoint("pobbilllist")
def pob_bills(db, p):
    """The rep's bills of one status, newest first."""
    return [dict(r) for r in db.execute(
        "SELECT b.billno, COALESCE(d.doctor_name, '') AS doctor_name, COALESCE(c.shop_name, '') AS shop_name, b.pob_date"
        " FROM pob b LEFT JOIN doctor d ON d.id = b.dc_id LEFT JOIN chemist c ON c.id = b.chemistid"
        " WHERE b.rep_id = ? AND b.status = ? ORDER BY b.pob_date DESC, b.billno DESC", (p.get("repid"), p.get("status")))]


@endpoint("pobpeningviewforpage2")
def pob_bill_lines(db, p):
    return [dict(r) for r in db.execute(
        "SELECT l.qty AS pob_product_qty, l.freeqty AS pob_free_qty, pr.pro_name, b.paymentterms FROM pob_line l"
        " JOIN pob b ON b.billno = l.billno JOIN product pr ON pr.id = l.productid WHERE l.billno = ? ORDER BY l.id",
        (p.get("billno"),))]


@endpoint("retrievestockistid")
def pob_bill_stockist(db, p):
    """The stockist of the bill; none for a direct order."""
    return [dict(r) for r in db.execute("SELECT s.stockist_name FROM pob b JOIN stockist s ON s.stockist_id = b.stockist_id"
                                        " WHERE b.billno = ?", (p.get("billno"),))]


@endpoint("updatepobstatus")
def deliver_pob(db, p):
    db.execute("UPDATE pob SET status = '3' WHERE billno = ?", (p.get("billno"),))
    return "updated"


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
