-- Schema of the stand-in server's database (stubs/server.py).
CREATE TABLE rep (
  id INTEGER PRIMARY KEY,
  rep_name TEXT, imei TEXT, mobile TEXT, email TEXT, address TEXT, doj TEXT,
  dateoftourplan TEXT, names TEXT, jw TEXT, deleteopen TEXT DEFAULT '0', opendrdelte TEXT DEFAULT '0',
  extravisitallowed TEXT DEFAULT '0', emailidtosend TEXT DEFAULT ''
);
CREATE TABLE setting (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE manager (id INTEGER PRIMARY KEY, rep_name TEXT);
CREATE TABLE doctor (
  id INTEGER PRIMARY KEY, rep_id INTEGER, doctor_name TEXT, doc_pincode TEXT, doc_qualification TEXT,
  doc_specilist_id TEXT, doc_hospital_clinic_name TEXT, doctor_addrs TEXT, doc_contact_no TEXT,
  dr_latitude TEXT DEFAULT '0', dr_longitude TEXT DEFAULT '0', favourite TEXT DEFAULT '0',
  approved TEXT DEFAULT '1', rximage TEXT DEFAULT '', dob TEXT DEFAULT '', anniversary TEXT DEFAULT ''
);
CREATE TABLE chemist (
  id INTEGER PRIMARY KEY, rep_id INTEGER, shop_name TEXT, mobile TEXT, address TEXT, pincode TEXT,
  dcid INTEGER DEFAULT 0
);
CREATE TABLE product (id INTEGER PRIMARY KEY, pro_name TEXT, pts TEXT);
CREATE TABLE stockist (stockist_id INTEGER PRIMARY KEY, stockist_name TEXT);
-- A call of the work plan: a doctor (wp_dc 'D') or a chemist ('C') for a rep on a day.
CREATE TABLE workplan (
  wp_id INTEGER PRIMARY KEY, wp_rep_id INTEGER, wp_dc_id INTEGER, wp_dc TEXT DEFAULT 'D', wp_date TEXT,
  attendancestatus TEXT DEFAULT '0', drunavailable TEXT DEFAULT '0', drunavailablereason TEXT DEFAULT '',
  jointworkby TEXT DEFAULT '', latitude TEXT DEFAULT '0', longitude TEXT DEFAULT '0',
  prescriptionvalue TEXT DEFAULT '0', pobvalue TEXT DEFAULT '', reporteddate TEXT DEFAULT '',
  report TEXT DEFAULT '', reportstatus TEXT DEFAULT '0'
);
-- A day of the rep's calendar: leave, meeting, or a tour-plan day type (local, outstation ...).
CREATE TABLE leaveday (
  id INTEGER PRIMARY KEY, repid INTEGER, leaveapplieddate TEXT, reason TEXT, filename TEXT DEFAULT 'No image',
  expenses TEXT
);
-- A product's visual-aid slides: files served under uploads/ (static/uploads); the first names the product.
CREATE TABLE slide (
  id INTEGER PRIMARY KEY, productid INTEGER, managerid TEXT DEFAULT '', heading TEXT DEFAULT '', imagevideoname TEXT,
  content1 TEXT DEFAULT '', content2 TEXT DEFAULT '', content3 TEXT DEFAULT ''
);
-- The products a rep shows a doctor, in slide position order (1..n).
CREATE TABLE doctorproduct (id INTEGER PRIMARY KEY, rep_id INTEGER, doctor_id INTEGER, productid INTEGER, slidepostion INTEGER);
-- A product shown to the doctor in a call of the work plan.
CREATE TABLE slideshown (id INTEGER PRIMARY KEY, wpid TEXT, dc_id TEXT, productid TEXT, c_date TEXT);
-- The doctor's form fields (addnewdoctorrr) and the days/time a doctor is met.
ALTER TABLE doctor ADD COLUMN doc_gender TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN prescriber TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN stationtype TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN patientpervisit TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN doc_reg_no TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN docpinid TEXT DEFAULT '0';
ALTER TABLE doctor ADD COLUMN doc_specific TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN time_specific TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN c_date TEXT DEFAULT '';
ALTER TABLE doctor ADD COLUMN c_time TEXT DEFAULT '';
-- A day's feedback of the rep (expensepage's long press).
CREATE TABLE dayfeedback (id INTEGER PRIMARY KEY, repid INTEGER, feedbackdate TEXT, reason TEXT);
-- The rep's positions as updateplaceservice posts them.
CREATE TABLE repplace (id INTEGER PRIMARY KEY, rep_id INTEGER, latitude TEXT, longitude TEXT, placetime TEXT);
