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

def today():
    return datetime.date.today().isoformat()


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def month_prefix(p, month_key="month", year_key="year"):
    """yyyy-MM- from the month (1..12, padded or not) and year the reports send."""
    return "%s-%02d-" % (p.get(year_key, ""), int(p.get(month_key, "0") or 0))


def ids(text):
    """The ids of a comma list such as "12,15," (the empty tail dropped)."""
    return [i for i in (text or "").split(",") if i.strip()]


@endpoint("displayoverallheads")
def overall_heads(db, p):
    """The managers and heads a rep can work jointly with."""
    return [dict(r) for r in db.execute("SELECT rep_name, id FROM manager ORDER BY id")]


@endpoint("enterscreenavigation")
def enter_screen_navigation(db, p):
    """The device id registered for the rep; the dashboard logs out any other device."""
    return [{"rep_imeino": r["imei"]} for r in db.execute("SELECT imei FROM rep WHERE id = ?", (p.get("rep_id"),))]


@endpoint("unapprovedfavouritedashboard")
def dashboard(db, p):
    """Today's counts for the rep, from the calls, doctors and chemists the other screens store."""
    rep, day = p.get("wp_rep_id"), today()

    def calls(kind, extra=""):
        row = db.execute("SELECT COUNT(*), SUM(w.attendancestatus = '1') FROM workplan w"
                         " LEFT JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_date = ?"
                         " AND w.wp_dc = ?" + extra, (rep, day, kind)).fetchone()
        return row[0], row[1] or 0
    total, visited = calls("D")
    untotal, unvisited = calls("D", " AND d.approved != '1'")
    favtotal, favvisited = calls("D", " AND d.favourite = '1'")
    chtotal, chvisited = calls("C")
    dr = db.execute("SELECT COUNT(*), SUM(approved = '1') FROM doctor WHERE rep_id = ?", (rep,)).fetchone()
    ch = db.execute("SELECT COUNT(*), SUM(dcid IS NULL OR dcid = 0) FROM chemist WHERE rep_id = ?", (rep,)).fetchone()
    day_type = db.execute("SELECT expenses FROM leaveday WHERE repid = ? AND leaveapplieddate = ?"
                          " ORDER BY id DESC", (rep, day)).fetchone()
    pob = pob_counts(db, rep)
    return [{"Total": total, "Visited": visited, "Pending": total - visited,
             "Doctor": dr[0], "approveddoctor": dr[1] or 0, "unapproveddoctor": dr[0] - (dr[1] or 0),
             "Totalchemist": chtotal, "Visitedch": chvisited, "Pendingch": chtotal - chvisited,
             "unapprovednewtotal": untotal, "unapprovednewvisited": unvisited,
             "unapprovednewpending": untotal - unvisited,
             "PENDINGPOB": pob.get("1", 0), "APPROVEDPOB": pob.get("2", 0), "deliveredpob": pob.get("3", 0),
             "expensesswe": day_type[0] if day_type else "0",
             "totalchemistrep": ch[0], "updatechemistrep": ch[0] - (ch[1] or 0), "unapprovedchemistrep": ch[1] or 0,
             "cudate": day, "favdoc": favtotal, "favdocpending": favtotal - favvisited, "favdocvisit": favvisited}]


def pob_counts(db, rep):
    """The rep's POB bills by status ("1" pending, "2" approved, "3" delivered)."""
    return {}


@endpoint("fromdatedownload")
def from_date_download(db, p):
    """The rep's reported doctor visits scheduled between two days."""
    return [dict(r) for r in db.execute(
        "SELECT d.doctor_name, d.doc_pincode, d.doc_qualification, d.doctor_addrs, w.wp_date, w.reporteddate"
        " FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_dc = 'D'"
        " AND w.attendancestatus = '1' AND w.wp_date BETWEEN ? AND ? ORDER BY w.wp_date, w.wp_id",
        (p.get("repid"), p.get("fromdate"), p.get("todate")))]


@endpoint("offlinestoringfordoctorvisit")
def offline_storing(db, p):
    """Visits made offline today: the lists run parallel by index, the coordinates keep a trailing comma."""
    rep, day = p.get("wp_rep_id"), today()
    joint, feedback = (p.get("jointworkby") or "").split(","), (p.get("drunavailable") or "").split(",")
    lat, lng = (p.get("latitude") or "").split(","), (p.get("longitude") or "").split(",")
    for i, doctor in enumerate(ids(p.get("wp_dc_id"))):
        values = (joint[i] if i < len(joint) else "", feedback[i] if i < len(feedback) else "",
                  lat[i] if i < len(lat) else "0", lng[i] if i < len(lng) else "0", now())
        call = db.execute("SELECT wp_id FROM workplan WHERE wp_rep_id = ? AND wp_dc_id = ? AND wp_dc = 'D'"
                          " AND wp_date = ?", (rep, doctor, day)).fetchone()
        if call is None:
            call = (db.execute("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (?, ?, 'D', ?)",
                               (rep, doctor, day)).lastrowid,)
        db.execute("UPDATE workplan SET attendancestatus = '1', drunavailable = '0', jointworkby = ?,"
                   " drunavailablereason = ?, latitude = ?, longitude = ?, reporteddate = ? WHERE wp_id = ?",
                   values + (call[0],))
    return "stored"


@endpoint("updaterepplace")
def update_rep_place(db, p):
    db.execute("INSERT INTO repplace (rep_id, latitude, longitude, placetime) VALUES (?, ?, ?, ?)",
               (p.get("rep_id"), p.get("latitude"), p.get("longitude"), now()))
    return "updated"


DOCTOR_KEYS = ("d.id, d.doctor_name, d.doc_pincode, d.doc_qualification, d.doc_specilist_id, d.doc_contact_no,"
               " d.doc_specific, d.time_specific, d.favourite, d.doc_hospital_clinic_name")
NOT_PLANNED = (" AND d.id NOT IN (SELECT wp_dc_id FROM workplan WHERE wp_rep_id = d.rep_id AND wp_dc = 'D'"
               " AND wp_date = ?)")


def missed_doctors(db, rep, day, missed):
    """Doctors with a call earlier in the month of day left not visited (and, with missed, marked
    unavailable), not planned on day."""
    state = "(w.attendancestatus = '0' OR w.drunavailable = '1')" if missed else "w.attendancestatus = '0'"
    return [dict(r) for r in db.execute(
        "SELECT DISTINCT " + DOCTOR_KEYS + " FROM doctor d JOIN workplan w ON w.wp_dc_id = d.id AND w.wp_dc = 'D'"
        " AND w.wp_rep_id = d.rep_id WHERE d.rep_id = ? AND w.wp_date LIKE ? AND w.wp_date < ? AND " + state
        + NOT_PLANNED + " ORDER BY d.id", (rep, day[:8] + "%", day, day))]


def all_doctors(db, rep, day):
    return [dict(r) for r in db.execute("SELECT " + DOCTOR_KEYS + " FROM doctor d WHERE d.rep_id = ?"
                                        " AND d.approved = '1'" + NOT_PLANNED + " ORDER BY d.id", (rep, day))]


@endpoint("displaymissedandnotvisited")
def missed_and_not_visited(db, p):
    return missed_doctors(db, p.get("rep_id"), p.get("date", ""), True)


@endpoint("notviistedddddisplayyynew")
def not_visited(db, p):
    return missed_doctors(db, p.get("rep_id"), p.get("date", ""), False)


@endpoint("viewfulldrlisttttfff")
def full_doctor_list(db, p):
    return all_doctors(db, p.get("rep_id"), p.get("date", ""))


@endpoint("viewcurrentdaycountvivisteddddv1v1v1v1")
def day_calls(db, p):
    """The doctor calls of the rep's day with the counts of the day-list buttons; with no call, one
    row of counts alone (count "0")."""
    rep, day = p.get("rep_id"), p.get("date", "")
    v1 = db.execute("SELECT COUNT(*) FROM doctor d WHERE d.rep_id = ? AND d.approved = '1' AND d.id NOT IN"
                    " (SELECT wp_dc_id FROM workplan WHERE wp_rep_id = ? AND wp_dc = 'D' AND wp_date LIKE ?"
                    " AND wp_date < ? AND attendancestatus = '1' AND drunavailable = '0')",
                    (rep, rep, day[:8] + "%", day)).fetchone()[0]
    counts = {"v1vis": v1, "missedvalue": len(missed_doctors(db, rep, day, True)),
              "notvisitedvalue": len(missed_doctors(db, rep, day, False)), "extra": len(all_doctors(db, rep, day))}
    # A call on a day the rep put in the monthly tour plan shows the tour-plan mark.
    toured = db.execute("SELECT COUNT(*) FROM leaveday WHERE repid = ? AND leaveapplieddate = ? AND expenses"
                        " NOT IN ('leave', 'others')", (rep, day)).fetchone()[0]
    rows = db.execute(
        "SELECT w.wp_id, w.wp_dc_id, d.doctor_name, d.doc_pincode, d.rximage AS visitcardclinicphoto, d.favourite,"
        " d.doc_hospital_clinic_name, d.dr_latitude, d.dr_longitude, w.drunavailable, w.attendancestatus,"
        " d.doc_contact_no, d.doctor_addrs, d.doc_qualification, d.doc_specilist_id FROM workplan w"
        " JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_date = ? AND w.wp_dc = 'D'"
        " ORDER BY w.wp_id", (rep, day)).fetchall()
    if not rows:
        return [dict(counts, count="0")]
    return [dict(dict(r), count=len(rows), mtp="1" if toured else "0", **counts) for r in rows]


@endpoint("currentappointmentinsertfordrforloopppp")
def appointment_insert(db, p):
    """Plans each doctor ("D") or chemist ("C") of wp_dc_id on wp_date, once."""
    for dc in ids(p.get("wp_dc_id")):
        if not db.execute("SELECT 1 FROM workplan WHERE wp_rep_id = ? AND wp_dc_id = ? AND wp_dc = ? AND wp_date = ?",
                          (p.get("wp_rep_id"), dc, p.get("wp_dc", "D"), p.get("wp_date"))).fetchone():
            db.execute("INSERT INTO workplan (wp_rep_id, wp_dc_id, wp_dc, wp_date) VALUES (?, ?, ?, ?)",
                       (p.get("wp_rep_id"), dc, p.get("wp_dc", "D"), p.get("wp_date")))
    return "scheduled"


@endpoint("appointmentdeletedoctor")
def appointment_delete(db, p):
    db.execute("DELETE FROM workplan WHERE wp_id = ?", (p.get("wp_id"),))
    return "deleted"


@endpoint("insertprescvalueforvisited")
def insert_presc_value(db, p):
    """Reports a call: visited, or unavailable with its reason."""
    db.execute("UPDATE workplan SET attendancestatus = '1', drunavailable = ?, drunavailablereason = ?,"
               " jointworkby = ?, prescriptionvalue = ?, latitude = ?, longitude = ?,"
               " pobvalue = COALESCE(?, pobvalue), reporteddate = ? WHERE wp_id = ?",
               (p.get("drunavailable", "0"), p.get("drunavailablereason", ""), p.get("jointworkby", ""),
                p.get("prescriptionvalue", "0"), p.get("latitude", "0"), p.get("longitude", "0"), p.get("pobvalue"),
                now(), p.get("wp_id")))
    return "reported"


@endpoint("testingfreqvisit")
def add_doctor(db, p):
    """A doctor the rep adds, waiting for the manager's approval."""
    db.execute("INSERT INTO doctor (rep_id, doctor_name, doc_hospital_clinic_name, doc_specilist_id, doc_qualification,"
               " patientpervisit, docpinid, doc_pincode, doctor_addrs, prescriber, doc_gender, doc_contact_no,"
               " stationtype, anniversary, dob, doc_reg_no, approved, c_date, c_time)"
               " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '0', ?, ?)",
               (p.get("repid"), p.get("drname"), p.get("hospitalname"), p.get("specialist"), p.get("qualification"),
                p.get("patientpervisit"), p.get("docpinid"), p.get("docpincode"), p.get("docaddress"),
                p.get("prescriber"), p.get("doc_gender"), p.get("doc_contact_no"), p.get("stationtype"),
                p.get("anniversary"), p.get("dob"), p.get("doc_reg_no"), today(),
                datetime.datetime.now().strftime("%H:%M:%S")))
    return "added"


@endpoint("expensescalendarview")
def expenses_calendar(db, p):
    """All the rep's calendar days (leave, meeting, tour-plan day types)."""
    return [dict(r) for r in db.execute("SELECT leaveapplieddate, reason, filename, expenses FROM leaveday"
                                        " WHERE repid = ? ORDER BY leaveapplieddate, id", (p.get("rep_id"),))]


@endpoint("checkingaddleaveleave")
def add_day_type(db, p):
    db.execute("INSERT INTO leaveday (repid, leaveapplieddate, reason, expenses) VALUES (?, ?, ?, ?)",
               (p.get("repid"), p.get("leaveapplieddate"), p.get("reason"), p.get("expenses")))
    return "applied"


@endpoint("insertingfeedbackforparticulardate")
def day_feedback(db, p):
    db.execute("INSERT INTO dayfeedback (repid, feedbackdate, reason) VALUES (?, ?, ?)",
               (p.get("repid"), p.get("feedbackdate"), p.get("reason")))
    return "applied"


def visited_calls(db, rep, prefix, kind):
    """The rep's visited (not unavailable) calls of a month, with the doctor's or chemist's details."""
    if kind == "D":
        sql = ("SELECT d.doctor_name, d.doc_pincode, d.doc_qualification, d.doctor_addrs AS area_name, d.favourite,"
               " w.reporteddate, w.wp_date FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id")
    else:
        sql = ("SELECT c.shop_name, c.pincode, c.mobile AS mobile_no, c.address AS area_name, w.reporteddate,"
               " w.wp_date FROM workplan w JOIN chemist c ON c.id = w.wp_dc_id")
    return [dict(r) for r in db.execute(sql + " WHERE w.wp_rep_id = ? AND w.wp_dc = ? AND w.wp_date LIKE ?"
                                        " AND w.attendancestatus = '1' AND w.drunavailable = '0'"
                                        " ORDER BY w.wp_date, w.wp_id", (rep, kind, prefix + "%"))]


def missed_calls(db, rep, prefix, kind, status):
    """Per doctor or chemist, the days of the month its calls were missed (status "0": past and not
    visited) or found unavailable ("1")."""
    state = ("w.attendancestatus = '1' AND w.drunavailable = '1'" if status == "1"
             else "w.attendancestatus = '0' AND w.wp_date < '%s'" % today())
    if kind == "D":
        sql = ("SELECT d.doctor_name, GROUP_CONCAT(SUBSTR(w.wp_date, 9), ',') AS days, d.favourite,"
               " d.doctor_addrs AS area_name FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id")
    else:
        sql = ("SELECT c.shop_name, GROUP_CONCAT(SUBSTR(w.wp_date, 9), ',') AS days, c.mobile AS mobile_no,"
               " c.pincode FROM workplan w JOIN chemist c ON c.id = w.wp_dc_id")
    return [dict(r) for r in db.execute(sql + " WHERE w.wp_rep_id = ? AND w.wp_dc = ? AND w.wp_date LIKE ? AND "
                                        + state + " GROUP BY w.wp_dc_id ORDER BY w.wp_dc_id", (rep, kind, prefix + "%"))]


@endpoint("downloadexcelreportcolourformat")
def doctor_visited_report(db, p):
    return visited_calls(db, p.get("repid"), month_prefix(p), "D")


@endpoint("downloadchemistexcelformata")
def chemist_visited_report(db, p):
    return visited_calls(db, p.get("repid"), month_prefix(p), "C")


@endpoint("downbothunavtest")
def doctor_missed_report(db, p):
    return missed_calls(db, p.get("repid"), month_prefix(p), "D", p.get("status"))


@endpoint("downbothunavchemistexcel")
def chemist_missed_report(db, p):
    return missed_calls(db, p.get("repid"), month_prefix(p), "C", p.get("status"))


@endpoint("downloadscheduledcallvisitedrt")
def scheduled_doctor_report(db, p):
    """The doctor calls planned in the month, visited or not."""
    return [dict(r) for r in db.execute(
        "SELECT d.doctor_name, d.doc_pincode, d.doc_qualification, d.doctor_addrs AS area_name, d.favourite, w.wp_date"
        " FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_dc = 'D'"
        " AND w.wp_date LIKE ? ORDER BY w.wp_date, w.wp_id", (p.get("repid"), month_prefix(p) + "%"))]


@endpoint("tpplanexceldown22")
def station_plan_report(db, p):
    """The rep's days of the month (year = yyyy-MM-) with their doctor calls counted."""
    rep = p.get("rep_id")
    return [dict(r) for r in db.execute(
        "SELECT l.leaveapplieddate, l.expenses, l.reason,"
        " (SELECT COUNT(*) FROM workplan w WHERE w.wp_rep_id = l.repid AND w.wp_dc = 'D'"
        "  AND w.wp_date = l.leaveapplieddate) AS planned,"
        " (SELECT COUNT(*) FROM workplan w WHERE w.wp_rep_id = l.repid AND w.wp_dc = 'D'"
        "  AND w.wp_date = l.leaveapplieddate AND w.attendancestatus = '1' AND w.drunavailable = '0') AS visited,"
        " (SELECT COUNT(*) FROM workplan w WHERE w.wp_rep_id = l.repid AND w.wp_dc = 'D'"
        "  AND w.wp_date = l.leaveapplieddate AND w.attendancestatus = '0') AS pending,"
        " (SELECT COUNT(*) FROM workplan w WHERE w.wp_rep_id = l.repid AND w.wp_dc = 'D'"
        "  AND w.wp_date = l.leaveapplieddate AND w.drunavailable = '1') AS unav"
        " FROM leaveday l WHERE l.repid = ? AND l.leaveapplieddate LIKE ? ORDER BY l.leaveapplieddate",
        (rep, (p.get("year") or "") + "%"))]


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
