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
import calendar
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


# --- Tour plan and the scheduling of doctor calls (workplan rows) ---

SCHEDULE_DOCTOR_KEYS = ("d.doctor_name, d.doc_pincode, d.doc_qualification, d.doc_specilist_id, d.doc_contact_no,"
                        " d.doc_specific, d.time_specific, d.favourite, d.doc_hospital_clinic_name")
V2_DAY = 16  # the second visit round (V2) of a month starts on this day; V1 runs before it


def schedule_rows(db, sql, args=()):
    """The rows as dicts, NULL given as "" (the app reads every value as text)."""
    return [{k: "" if r[k] is None else r[k] for k in r.keys()} for r in db.execute(sql, args).fetchall()]


def schedule_month(date):
    """"2024-05-07" -> "2024-05-"."""
    return (date or "")[:8]


@endpoint("currentappointmentinsertfordrforloopppp")
@endpoint("v1appointmentinsertfordrloop")
@endpoint("appointmentinsertforunapproveddrlis")
def insert_calls(db, p):
    """One workplan row per id of wp_dc_id ("12,40") for the rep on wp_date; a call already there is kept."""
    rep, date, kind = p.get("wp_rep_id"), p.get("wp_date"), p.get("wp_dc", "D")
    for dc_id in filter(None, (i.strip() for i in p.get("wp_dc_id", "").split(","))):
        if not db.execute("SELECT 1 FROM workplan WHERE wp_rep_id = ? AND wp_date = ? AND wp_dc = ? AND wp_dc_id = ?",
                          (rep, date, kind, dc_id)).fetchone():
            db.execute("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date, up, wp_pin_id, morningevening)"
                       " VALUES (?, ?, ?, ?, ?, ?, ?)", (rep, dc_id, kind, date, p.get("UP", "P"),
                                                        p.get("wp_pin_id", ""), p.get("morningevening", "1")))
    return "inserted"


@endpoint("appointmentdeletedoctor")
def delete_call(db, p):
    db.execute("DELETE FROM workplan WHERE wp_id = ?", (p.get("wp_id"),))
    return "deleted"


@endpoint("xylocallplannerappointmentvisit")
@endpoint("insertprescvalueforvisited")
def visit_call(db, p):
    """Records the visit of call wp_id (or the doctor's absence, drunavailable "1") with its report."""
    db.execute("UPDATE workplan SET attendancestatus = '1', drunavailable = ?, drunavailablereason = ?,"
               " jointworkby = ?, latitude = ?, longitude = ?, prescriptionvalue = COALESCE(?, prescriptionvalue),"
               " pobvalue = COALESCE(?, pobvalue), reporteddate = date('now', 'localtime'),"
               " reportedtime = time('now', 'localtime') WHERE wp_id = ?",
               (p.get("drunavailable", "0"), p.get("drunavailablereason", ""), p.get("jointworkby", ""),
                p.get("latitude", "0"), p.get("longitude", "0"), p.get("prescriptionvalue"), p.get("pobvalue"),
                p.get("wp_id")))
    return "visited"


@endpoint("appointmentlistofdoctors")
def rep_doctors_short(db, p):
    return schedule_rows(db, "SELECT id, doc_pincode AS pincode, doctor_name FROM doctor WHERE rep_id = ?"
                         " ORDER BY doctor_name", (p.get("pid"),))


@endpoint("overalldrplacewith")
def rep_doctors(db, p):
    return schedule_rows(db, "SELECT d.id, " + SCHEDULE_DOCTOR_KEYS + " FROM doctor d WHERE d.rep_id = ?"
                         " ORDER BY d.doctor_name", (p.get("pid"),))


@endpoint("deletedoctorfromrepppps")
def remove_doctors(db, p):
    """Takes the doctors of pid ("12,40") off the rep."""
    for dc_id in filter(None, (i.strip() for i in p.get("pid", "").split(","))):
        db.execute("UPDATE doctor SET rep_id = 0 WHERE id = ? AND rep_id = ?", (dc_id, p.get("repid")))
    return "deleted"


@endpoint("showfuturedayvis")
@endpoint("newschedulllingdisplay")
def day_calls(db, p):
    """The rep's doctor calls on date with the doctor and the visit state."""
    return schedule_rows(db, "SELECT w.wp_id, w.wp_dc_id, w.attendancestatus, w.drunavailable, w.reportstatus,"
                         " d.dr_latitude, d.dr_longitude, " + SCHEDULE_DOCTOR_KEYS + " FROM workplan w"
                         " JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_date = ?"
                         " AND w.wp_dc = 'D' ORDER BY w.wp_id", (p.get("rep_id"), p.get("date")))


@endpoint("gettingcurrentschedulewithcounts")
def doctors_to_schedule(db, p):
    """How many of the rep's approved doctors have no call yet in the month of date."""
    left = db.execute("SELECT COUNT(*) FROM doctor d WHERE d.rep_id = ? AND d.approved = '1' AND NOT EXISTS"
                      " (SELECT 1 FROM workplan w WHERE w.wp_dc = 'D' AND w.wp_dc_id = d.id"
                      " AND w.wp_rep_id = d.rep_id AND w.wp_date LIKE ?)",
                      (p.get("rep_id"), schedule_month(p.get("date")) + "%")).fetchone()[0]
    return [{"drfullcount": str(left)}]


@endpoint("autodrscheduletest")
def doctors_free_on_day(db, p):
    """The rep's approved doctors not yet called on date."""
    return schedule_rows(db, "SELECT d.id, " + SCHEDULE_DOCTOR_KEYS + " FROM doctor d WHERE d.rep_id = ?"
                         " AND d.approved = '1' AND d.id NOT IN (SELECT wp_dc_id FROM workplan WHERE wp_rep_id = ?"
                         " AND wp_date = ? AND wp_dc = 'D') ORDER BY d.doctor_name",
                         (p.get("rep_id"), p.get("rep_id"), p.get("date")))


@endpoint("v1notvisitedlistfordupli")
def v1_not_visited(db, p):
    """The rep's approved doctors not visited in the V1 round of date's month. status "1": may be called
    again; "0": a V2 call of theirs is still open, which comes first."""
    month = schedule_month(p.get("date"))
    v2 = "%s%02d" % (month, V2_DAY)
    return schedule_rows(db, "SELECT d.id, " + SCHEDULE_DOCTOR_KEYS + ", CASE WHEN EXISTS (SELECT 1 FROM workplan w"
                         " WHERE w.wp_dc = 'D' AND w.wp_dc_id = d.id AND w.wp_rep_id = d.rep_id AND w.wp_date >= ?"
                         " AND w.wp_date LIKE ? AND w.attendancestatus != '1') THEN '0' ELSE '1' END AS status"
                         " FROM doctor d WHERE d.rep_id = ? AND d.approved = '1' AND NOT EXISTS (SELECT 1"
                         " FROM workplan w WHERE w.wp_dc = 'D' AND w.wp_dc_id = d.id AND w.wp_rep_id = d.rep_id"
                         " AND w.wp_date LIKE ? AND w.wp_date < ? AND w.attendancestatus = '1'"
                         " AND w.drunavailable != '1') ORDER BY d.doctor_name",
                         (v2, month + "%", p.get("rep_id"), month + "%", v2))


@endpoint("currentshowonlyvisitedlistbasedonv")
def visited_in_month(db, p):
    """The rep's doctors met in the month of date up to it, not called on date yet."""
    rep, date = p.get("rep_id"), p.get("date")
    return schedule_rows(db, "SELECT d.id, " + SCHEDULE_DOCTOR_KEYS + " FROM doctor d WHERE d.rep_id = ?"
                         " AND EXISTS (SELECT 1 FROM workplan w WHERE w.wp_dc = 'D' AND w.wp_dc_id = d.id"
                         " AND w.wp_rep_id = d.rep_id AND w.wp_date LIKE ? AND w.wp_date <= ?"
                         " AND w.attendancestatus = '1' AND w.drunavailable != '1') AND d.id NOT IN (SELECT wp_dc_id"
                         " FROM workplan WHERE wp_rep_id = ? AND wp_date = ? AND wp_dc = 'D') ORDER BY d.doctor_name",
                         (rep, schedule_month(date) + "%", date, rep, date))


@endpoint("displayunapprovedschedule")
def unapproved_free_on_day(db, p):
    """The rep's unapproved doctors not yet called on date."""
    return schedule_rows(db, "SELECT id, doctor_name, doc_pincode, doc_qualification FROM doctor WHERE rep_id = ?"
                         " AND approved != '1' AND id NOT IN (SELECT wp_dc_id FROM workplan WHERE wp_rep_id = ?"
                         " AND wp_date = ? AND wp_dc = 'D') ORDER BY doctor_name",
                         (p.get("repid"), p.get("repid"), p.get("date")))


@endpoint("unapproveddrschedule")
def unapproved_day_calls(db, p):
    """The rep's calls of unapproved doctors on date, with the visit state."""
    return schedule_rows(db, "SELECT w.wp_id, w.wp_dc_id, d.doctor_name, d.doc_pincode, d.doc_qualification,"
                         " w.attendancestatus FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id"
                         " WHERE w.wp_rep_id = ? AND w.wp_date = ? AND w.wp_dc = 'D' AND d.approved != '1'"
                         " ORDER BY w.wp_id", (p.get("repid"), p.get("date")))


@endpoint("yearrchangeexpensesfortourrn")
def tour_plan_year(db, p):
    """The rep's tour-plan days of year, each with the count and the first days of the V1 and V2 rounds
    (of this month); one object with count "0" when there are none."""
    year = p.get("year", "")
    month = "%s-%s-" % (year, datetime.date.today().strftime("%m"))
    days = schedule_rows(db, "SELECT leaveapplieddate, expenses FROM leaveday WHERE repid = ?"
                         " AND leaveapplieddate LIKE ? ORDER BY leaveapplieddate", (p.get("rep_id"), year + "-%"))
    head = {"count": str(len(days)), "v1first": month + "01", "v2first": "%s%02d" % (month, V2_DAY)}
    return [dict(head, **day) for day in days] or [head]


@endpoint("checkingaddleavebytourplan")
def set_tour_plan_day(db, p):
    """Sets the work type (and reason) of the rep's day leaveapplieddate."""
    key = (p.get("repid"), p.get("leaveapplieddate"))
    if db.execute("SELECT 1 FROM leaveday WHERE repid = ? AND leaveapplieddate = ?", key).fetchone():
        db.execute("UPDATE leaveday SET reason = ?, expenses = ? WHERE repid = ? AND leaveapplieddate = ?",
                   (p.get("reason"), p.get("expenses")) + key)
    else:
        db.execute("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (?, ?, ?, ?)",
                   key + (p.get("reason"), p.get("expenses")))
    return "applied"


@endpoint("autocheduleusingtwodate")
def copy_day_calls(db, p):
    """Copies the rep's calls of takedate to wp_date (calls already there are kept)."""
    for call in db.execute("SELECT wp_dc, wp_dc_id, up, wp_pin_id, morningevening FROM workplan WHERE wp_rep_id = ?"
                           " AND wp_date = ? ORDER BY wp_id", (p.get("wp_rep_id"), p.get("takedate"))).fetchall():
        insert_calls(db, {"wp_rep_id": p.get("wp_rep_id"), "wp_date": p.get("wp_date"), "wp_dc": call["wp_dc"],
                          "wp_dc_id": str(call["wp_dc_id"]), "UP": call["up"], "wp_pin_id": call["wp_pin_id"],
                          "morningevening": call["morningevening"]})
    return "copied"


@endpoint("submittourplanbasedonle")
def tour_plan_complete(db, p):
    """days "1": every day but Sunday of the month has a tour-plan day; doctor "1": every approved doctor
    of the rep has a call in the month."""
    year, month, rep = int(p.get("year")), int(p.get("month")), p.get("repid")
    prefix = "%04d-%02d-" % (year, month)
    planned = {r[0] for r in db.execute("SELECT leaveapplieddate FROM leaveday WHERE repid = ?"
                                        " AND leaveapplieddate LIKE ?", (rep, prefix + "%"))}
    working = [prefix + "%02d" % d for d in range(1, calendar.monthrange(year, month)[1] + 1)
               if datetime.date(year, month, d).weekday() != 6]
    left = doctors_to_schedule(db, {"rep_id": rep, "date": prefix})[0]["drfullcount"]
    return [{"days": "1" if planned.issuperset(working) else "0", "doctor": "1" if left == "0" else "0"}]


@endpoint("sendtourplanexcel")
def tour_plan_sheet(db, p):
    """The rep's doctor calls of the month, for the sheet."""
    return schedule_rows(db, "SELECT d.doctor_name, d.doc_pincode, d.doc_qualification, d.doctor_addrs AS area_name,"
                         " d.favourite, w.wp_date FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id"
                         " WHERE w.wp_rep_id = ? AND w.wp_dc = 'D' AND w.wp_date LIKE ? ORDER BY w.wp_date, w.wp_id",
                         (p.get("repid"), "%s-%02d-%%" % (p.get("year"), int(p.get("month")))))


@endpoint("updatetourplansubmit")
def submit_tour_plan(db, p):
    """Marks the rep's tour plan of month date (yyyy-MM-) as submitted."""
    db.execute("INSERT OR IGNORE INTO tourplansubmit (rep_id, month) VALUES (?, ?)", (p.get("rep_id"), p.get("date")))
    return "submitted"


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
