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
    for chemist in ids(p.get("chemistid")):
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


@endpoint("enterscree")
def enter_screen(db, p):
    """The login: the rep whose device id is rep_imeino, with the app-wide settings ([] if none)."""
    rep = db.execute("SELECT * FROM rep WHERE imei = ?", (p.get("rep_imeino"),)).fetchone()
    if rep is None:
        return []
    setting = dict(db.execute("SELECT name, value FROM setting").fetchall())
    today = datetime.date.fromisoformat(server_today(db))
    # The tour plan is made for the month ahead; v1/v2 are the days this month's V1 and V2 rounds start.
    plan = (today.replace(day=1) + datetime.timedelta(days=32)).replace(day=1)
    submitted = db.execute("SELECT 1 FROM tourplansubmit WHERE rep_id = ? AND month = ?",
                           (rep["id"], "%d-%02d-" % (plan.year, plan.month))).fetchone()
    return [{"id": rep["id"], "rep_name": rep["rep_name"], "dateoftourplan": rep["dateoftourplan"],
             "supportnumber": setting.get("supportnumber", ""),
             "count": db.execute("SELECT COUNT(*) FROM manager").fetchone()[0], "names": rep["names"],
             "doj": rep["doj"], "mobile": rep["mobile"], "email": rep["email"], "address": rep["address"],
             "opendrdelte": rep["opendrdelte"], "version": setting.get("version", "1"),
             "playurl": setting.get("playurl", ""), "deleteopen": "1" if submitted else rep["deleteopen"],
             "welcomewishes": setting.get("welcomewishes", ""), "welcomeclose": setting.get("welcomeclose", ""),
             "welcomeurl": setting.get("welcomeurl", ""), "smsreportingnumber": setting.get("smsreportingnumber", ""),
             "managermoth": plan.month, "manageryear": plan.year, "v1": today.replace(day=1).isoformat(),
             "v2": today.replace(day=V2_DAY).isoformat(), "extravisitallowed": rep["extravisitallowed"],
             "emailidtosend": rep["emailidtosend"], "jw": rep["jw"]}]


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
    for chemist in ids(p.get("wp_dc_id")):
        key = (p.get("wp_rep_id"), chemist, today())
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


def today():
    return datetime.date.today().isoformat()


def server_today(db):
    """The server's date: today, unless the setting "today" (yyyy-MM-dd) sets the server's clock."""
    row = db.execute("SELECT value FROM setting WHERE name = 'today'").fetchone()
    return row[0] if row else today()


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def month_prefix(p, month_key="month", year_key="year"):
    """yyyy-MM- from the month (1..12, padded or not) and year the reports send."""
    return "%s-%02d-" % (p.get(year_key, ""), int(p.get(month_key, "0") or 0))


def ids(text):
    """The ids of a comma list such as "12,15," (the empty tail dropped)."""
    return [i.strip() for i in (text or "").split(",") if i.strip()]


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
    rep, day = p.get("wp_rep_id"), server_today(db)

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
    return dict(db.execute("SELECT status, COUNT(*) FROM pob WHERE rep_id = ? GROUP BY status", (rep,)).fetchall())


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


NOT_PLANNED = (" AND d.id NOT IN (SELECT wp_dc_id FROM workplan WHERE wp_rep_id = d.rep_id AND wp_dc = 'D'"
               " AND wp_date = ?)")


def missed_doctors(db, rep, day, missed):
    """Doctors with a call earlier in the month of day left not visited (and, with missed, marked
    unavailable), not planned on day."""
    state = "(w.attendancestatus = '0' OR w.drunavailable = '1')" if missed else "w.attendancestatus = '0'"
    return [dict(r) for r in db.execute(
        "SELECT DISTINCT d.id, " + SCHEDULE_DOCTOR_KEYS + " FROM doctor d JOIN workplan w ON w.wp_dc_id = d.id AND w.wp_dc = 'D'"
        " AND w.wp_rep_id = d.rep_id WHERE d.rep_id = ? AND w.wp_date LIKE ? AND w.wp_date < ? AND " + state
        + NOT_PLANNED + " ORDER BY d.id", (rep, day[:8] + "%", day, day))]


def all_doctors(db, rep, day):
    return [dict(r) for r in db.execute("SELECT d.id, " + SCHEDULE_DOCTOR_KEYS + " FROM doctor d WHERE d.rep_id = ?"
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
def day_call_list(db, p):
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
             else "w.attendancestatus = '0' AND w.wp_date < date('now', 'localtime')")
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
    for product in ids(p.get("chemistid")):
        if int(product) not in products:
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
    rows = db.execute("SELECT " + DOCTOR_FIELDS + " FROM doctor"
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
    args = (p.get("repid"), month) + (() if p.get("status") == "1" else (today(),))
    rows = db.execute("SELECT d.doctor_name, " + days + " AS days, d.favourite, d.doctor_addrs AS area_name"
                      " FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id WHERE w.wp_rep_id = ? AND w.wp_dc = 'D'"
                      " AND w.wp_date LIKE ? GROUP BY d.id HAVING " + having + " ORDER BY d.doctor_name", args).fetchall()
    return [{k: str(v) for k, v in dict(r).items()} for r in rows]


DOCTOR_FIELDS = ("id, doctor_name, doc_pincode, doc_qualification, doc_specilist_id, doc_contact_no,"
                 " doc_hospital_clinic_name, rximage AS visitcardclinicphoto, doc_specific, time_specific, dob,"
                 " anniversary, doc_gender, managerapprovestatus, applyforedit,"
                 " CASE WHEN dr_latitude IN ('', '0') THEN '0' ELSE '1' END AS onetimeallowforrep, c_date, c_time,"
                 " favourite, doctor_addrs, swid, area_name")


def doctor_rows(db, where, args):
    """The doctor list rows: every key present, text values; an unset date is 0000-00-00."""
    rows = []
    for r in db.execute("SELECT " + DOCTOR_FIELDS + " FROM doctor WHERE " + where + " ORDER BY doctor_name", args):
        row = {k: "" if r[k] is None else str(r[k]) for k in r.keys()}
        for k in ("dob", "anniversary"):
            row[k] = row[k] or "0000-00-00"
        rows.append(row)
    return rows


@endpoint("overalldrplacewith2")
def approved_doctors(db, p):
    """The rep's approved doctors."""
    return doctor_rows(db, "rep_id = ? AND approved = '1'", (p.get("pid"),))


@endpoint("unapproveddrdisplayforshow")
def unapproved_doctors(db, p):
    """The rep's doctors the manager has not approved yet."""
    return doctor_rows(db, "rep_id = ? AND approved != '1'", (p.get("pid"),))


@endpoint("applydoctoredittomanager")
def apply_doctor_edit(db, p):
    db.execute("UPDATE doctor SET applyforedit = '1' WHERE id = ?", (p.get("id"),))
    return "applied"


@endpoint("insertdoctorbirthday")
def doctor_birthday(db, p):
    db.execute("UPDATE doctor SET dob = ? WHERE id = ?", (p.get("bd"), p.get("id")))
    return "added"


@endpoint("annivesaryremi")
def doctor_anniversary(db, p):
    db.execute("UPDATE doctor SET anniversary = ? WHERE id = ?", (p.get("bd"), p.get("id")))
    return "added"


@endpoint("deletefavouritedr")
def remove_favourite_doctor(db, p):
    db.execute("UPDATE doctor SET favourite = '0' WHERE id = ?", (p.get("id"),))
    return "removed"


@endpoint("takeclinicphotoin")
def doctor_rx_pad(db, p):
    """The name of the doctor's Rx pad photo, uploaded to UploadToServer.php and served under leaveform/."""
    db.execute("UPDATE doctor SET rximage = ? WHERE id = ?", (p.get("filename"), p.get("id")))
    return "added"


@endpoint("plotdoctorlocation")
def plot_doctor(db, p):
    """The doctor's place; a plotted doctor needs the manager's permission again to be moved."""
    db.execute("UPDATE doctor SET dr_latitude = ?, dr_longitude = ?, applyforedit = '0', managerapprovestatus = '0'"
               " WHERE id = ? AND rep_id = ?", (p.get("latitude"), p.get("longitude"), p.get("id"), p.get("repid")))
    return "plotted"


@endpoint("repreportnowview")
def doctor_reports(db, p):
    """The doctor's reported calls, newest first, by whichever rep reported them, with the products shown."""
    return [dict(r) for r in db.execute(
        "SELECT drunavailablereason, pobvalue, (SELECT COALESCE(group_concat(p.pro_name, ', '), '') FROM slideshown s"
        " JOIN product p ON p.id = s.productid WHERE s.wpid = w.wp_id) AS product_promo, reporteddate, reportedtime,"
        " CAST(wp_rep_id AS TEXT) AS wp_rep_id FROM workplan w"
        " WHERE wp_dc = 'D' AND wp_dc_id = ? AND attendancestatus = '1'"
        " ORDER BY reporteddate DESC, reportedtime DESC", (p.get("doctorid"),))]


@endpoint("lastfortyfivedaysreport")
def last_45_days_reports(db, p):
    """The rep's reported doctor calls of the last 45 days (doctorid is the rep's id)."""
    return [dict(r) for r in db.execute(
        "SELECT d.doctor_name, d.doc_pincode, d.doc_qualification, d.doctor_addrs, w.drunavailablereason,"
        " w.reporteddate, w.reportedtime FROM workplan w JOIN doctor d ON d.id = w.wp_dc_id"
        " WHERE w.wp_dc = 'D' AND w.wp_rep_id = ? AND w.attendancestatus = '1'"
        " AND w.reporteddate >= date('now', 'localtime', '-45 days')"
        " ORDER BY w.reporteddate DESC, w.reportedtime DESC", (p.get("doctorid"),))]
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
    for dc_id in ids(p.get("wp_dc_id")):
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
    for dc_id in ids(p.get("pid")):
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
