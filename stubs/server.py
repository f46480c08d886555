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


def doctor_products(db, doctor):
    """The product ids mapped to a doctor, in slide position order."""
    return [r[0] for r in db.execute("SELECT productid FROM doctorproduct WHERE doctor_id = ?"
                                     " ORDER BY slidepostion, id", (doctor,))]


def place_products(db, doctor, products):
    """Numbers the doctor's products 1..n in the given order."""
    for position, product in enumerate(products, 1):
        db.execute("UPDATE doctorproduct SET slidepostion = ? WHERE doctor_id = ? AND productid = ?",
                   (position, doctor, product))


@endpoint("newdoctorpostslide")
def new_doctor_post_slide(db, p):
    """The doctor's products in slide position order, each with the name of its first slide."""
    rows = db.execute("SELECT d.productid, s.imagevideoname, d.slidepostion FROM doctorproduct d"
                      " JOIN slide s ON s.id = (SELECT MIN(id) FROM slide WHERE productid = d.productid)"
                      " WHERE d.doctor_id = ? ORDER BY d.slidepostion, d.id", (p.get("doctor_id"),))
    return [dict(r) for r in rows]


@endpoint("deletevisualidpro")
def delete_visual_aid_product(db, p):
    doctor = p.get("doctor_id")
    db.execute("DELETE FROM doctorproduct WHERE doctor_id = ? AND productid = ?", (doctor, p.get("pro_id")))
    place_products(db, doctor, doctor_products(db, doctor))
    return "deleted"


@endpoint("updatevisualidpostion")
def update_visual_aid_position(db, p):
    """Moves the product to position `postion` (1-based); the others keep their order."""
    doctor = p.get("doctor_id")
    products = doctor_products(db, doctor)
    moved = [x for x in products if str(x) == p.get("pro_id")]
    rest = [x for x in products if str(x) != p.get("pro_id")]
    position = max(int(p.get("postion") or 1), 1)
    place_products(db, doctor, rest[:position - 1] + moved + rest[position - 1:])
    return "updated"


@endpoint("gettingproductslideforlocal")
def getting_product_slide_for_local(db, p):
    """The product's slides after the one with id `valuee`, the last the app holds."""
    rows = db.execute("SELECT id, productid, managerid, heading, imagevideoname, content1, content2, content3"
                      " FROM slide WHERE productid = ? AND id > CAST(? AS INTEGER) ORDER BY id",
                      (p.get("productid"), p.get("valuee") or "0"))
    return [dict(r) for r in rows]


@endpoint("alreadyaddedproductfordoc")
def already_added_product_for_doc(db, p):
    return [{"product_id": x} for x in doctor_products(db, p.get("dcid"))]


@endpoint("slidewithimage")
def slide_with_image(db, p):
    """The catalogue: each product with a slide, named by its first slide."""
    rows = db.execute("SELECT productid, imagevideoname FROM slide"
                      " WHERE id IN (SELECT MIN(id) FROM slide GROUP BY productid) ORDER BY productid")
    return [dict(r) for r in rows]


@endpoint("updateproducttidtodoctor")
def update_product_id_to_doctor(db, p):
    """Maps the products of the CSV `chemistid` to doctor `dcid`, after the ones it has."""
    doctor = p.get("dcid")
    products = doctor_products(db, doctor)
    for product in (p.get("chemistid") or "").split(","):
        if product.strip() and int(product) not in products:
            products.append(int(product))
            db.execute("INSERT INTO doctorproduct (rep_id, doctor_id, productid, slidepostion) VALUES (?, ?, ?, ?)",
                       (p.get("rep_id"), doctor, int(product), len(products)))
    return "added"


@endpoint("tblforstoringviewslide")
def tbl_for_storing_view_slide(db, p):
    """Records that a product was shown to the doctor in the call wpid."""
    db.execute("INSERT INTO slideshown (wpid, dc_id, productid, c_date) VALUES (?, ?, ?, date('now'))",
               (p.get("wpid"), p.get("dc_id"), p.get("productid")))
    return "added"
@endpoint("expensescalendarview")
def expenses_calendar_view(db, p):
    """Every day of the rep's calendar: leave, meeting and the tour-plan day types."""
    rows = db.execute("SELECT leaveapplieddate, reason, filename, expenses FROM leaveday WHERE repid = ?"
                      " ORDER BY leaveapplieddate", (p.get("rep_id"),)).fetchall()
    return [dict(r) for r in rows]


@endpoint("checikngleavewithfilen")
def apply_leave_with_file(db, p):
    """Leave for a day, with the name of the photo uploaded for it ("No image" without one)."""
    key = (p.get("repid"), p.get("leaveapplieddate"))
    if db.execute("UPDATE leaveday SET reason = ?, filename = ?, expenses = ? WHERE repid = ? AND leaveapplieddate = ?",
                  (p.get("reason"), p.get("filename"), p.get("expenses")) + key).rowcount == 0:
        db.execute("INSERT INTO leaveday (repid, leaveapplieddate, reason, filename, expenses) VALUES (?, ?, ?, ?, ?)",
                   key + (p.get("reason"), p.get("filename"), p.get("expenses")))
    return "applied"


@endpoint("autoleavechangerep")
def auto_leave_change(db, p):
    """Turns a tour-plan day into leave, recording who changed it."""
    db.execute("UPDATE leaveday SET reason = ?, expenses = ?, managerchange = ? WHERE repid = ? AND leaveapplieddate = ?",
               (p.get("reason"), p.get("expenses"), p.get("managerchange"), p.get("repid"), p.get("leaveapplieddate")))
    return "changed"


def celebrations(db, rep, column):
    """The rep's doctors whose `column` date (yyyy-MM-dd) falls today or tomorrow, in the app's doctor keys."""
    today = datetime.date.today()
    days = [d.strftime("%m-%d") for d in (today, today + datetime.timedelta(days=1))]
    rows = db.execute("SELECT id, doctor_name, doc_pincode, doc_specilist_id, doc_qualification, doctor_addrs,"
                      " doc_contact_no, approved AS managerapprovestatus, '0' AS applyforedit,"
                      " '0' AS onetimeallowforrep, '' AS c_date, '' AS c_time, dob, anniversary FROM doctor"
                      " WHERE rep_id = ? AND substr(" + column + ", 6) IN (?, ?) ORDER BY id",
                      (rep, days[0], days[1])).fetchall()
    return [{k: str(v) for k, v in dict(r).items()} for r in rows]


@endpoint("birthdaysshowdr")
def birthdays(db, p):
    return celebrations(db, p.get("pid"), "dob")


@endpoint("anniversdaddcal")
def anniversaries(db, p):
    return celebrations(db, p.get("pid"), "anniversary")


@endpoint("downbothunavtest")
def missed_or_unavailable_doctors(db, p):
    """Doctors of the month's calls (status "0": calls of past days not made, with the days the doctor
    was visited; "1": calls where the doctor was unavailable, with those days)."""
    month = "%s-%s-%%" % (p.get("year"), p.get("month"))
    if p.get("status") == "1":
        days = "SUM(w.attendancestatus = '1' AND w.drunavailable = '1')"
        having = days + " > 0"
    else:
        days = "COUNT(DISTINCT CASE WHEN w.attendancestatus = '1' AND w.drunavailable = '0' THEN w.wp_date END)"
        having = "SUM(w.attendancestatus != '1' AND w.wp_date < ?) > 0"
    args = (p.get("repid"), month) + (() if p.get("status") == "1" else (datetime.date.today().isoformat(),))
    rows = db.execute("SELECT d.doctor_name, " + days + " AS days, d.favourite, d.doctor_addrs AS area_name"
                      " FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_dc = 'D'"
                      " AND w.wp_date LIKE ? GROUP BY d.id HAVING " + having + " ORDER BY d.doctor_name", args).fetchall()
    return [{k: str(v) for k, v in dict(r).items()} for r in rows]


@endpoint("showfuturedayvis")
def day_calls(db, p):
    """The rep's doctor calls of one day with the doctor's details and the visit state."""
    rows = db.execute("SELECT w.wp_id, w.wp_dc_id, d.doctor_name, d.doc_pincode, d.favourite, d.doc_hospital_clinic_name,"
                      " d.dr_latitude, d.dr_longitude, w.drunavailable, w.attendancestatus, d.doc_contact_no,"
                      " d.doc_qualification, d.doc_specilist_id FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id"
                      " WHERE w.wp_rep_id = ? AND w.wp_date = ? AND w.wp_dc = 'D' ORDER BY w.wp_id",
                      (p.get("rep_id"), p.get("date"))).fetchall()
    return [{k: str(v) for k, v in dict(r).items()} for r in rows]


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
