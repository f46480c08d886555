-- Schema of the stand-in server's database (stubs/server.py).
CREATE TABLE rep (
  id INTEGER PRIMARY KEY,
  rep_name TEXT, imei TEXT, mobile TEXT, email TEXT, address TEXT, doj TEXT,
  dateoftourplan TEXT, names TEXT, jw TEXT, deleteopen TEXT DEFAULT '0', opendrdelte TEXT DEFAULT '0',
  extravisitallowed TEXT DEFAULT '0', emailidtosend TEXT DEFAULT ''
);
CREATE TABLE setting (name TEXT PRIMARY KEY, value TEXT);
CREATE TABLE manager (id INTEGER PRIMARY KEY, rep_name TEXT);
-- The doctor lists' fields also hold the visiting days and time, gender, place, the manager's edit
-- permission, the rep's pending edit request, the star, when it was added and the add-doctor form's fields.
CREATE TABLE doctor (
  id INTEGER PRIMARY KEY, rep_id INTEGER, doctor_name TEXT, doc_pincode TEXT, doc_qualification TEXT,
  doc_specilist_id TEXT, doc_hospital_clinic_name TEXT, doctor_addrs TEXT, doc_contact_no TEXT,
  dr_latitude TEXT DEFAULT '0', dr_longitude TEXT DEFAULT '0', favourite TEXT DEFAULT '0',
  approved TEXT DEFAULT '1', rximage TEXT DEFAULT '', dob TEXT DEFAULT '', anniversary TEXT DEFAULT '',
  doc_specific TEXT DEFAULT '', time_specific TEXT DEFAULT '', doc_gender TEXT DEFAULT '',
  area_name TEXT DEFAULT '', managerapprovestatus TEXT DEFAULT '0', applyforedit TEXT DEFAULT '0',
  swid TEXT DEFAULT '0', c_date TEXT DEFAULT '', c_time TEXT DEFAULT '', prescriber TEXT DEFAULT '',
  stationtype TEXT DEFAULT '', patientpervisit TEXT DEFAULT '', doc_reg_no TEXT DEFAULT '',
  docpinid TEXT DEFAULT '0'
);
-- pin_id: the pincode list entry a chemist was added with.
CREATE TABLE chemist (
  id INTEGER PRIMARY KEY, rep_id INTEGER, shop_name TEXT, mobile TEXT, address TEXT, pincode TEXT,
  dcid INTEGER DEFAULT 0, pin_id TEXT DEFAULT ''
);
CREATE TABLE product (id INTEGER PRIMARY KEY, pro_name TEXT, pts TEXT);
CREATE TABLE stockist (stockist_id INTEGER PRIMARY KEY, stockist_name TEXT);
-- A call of the work plan: a doctor (wp_dc 'D') or a chemist ('C') for a rep on a day. up is 'P' when
-- planned ahead, 'U' when added on the day itself; reporteddate/reportedtime are when the visit was recorded;
-- wp_doctor_id: for a chemist call made after a doctor call, that doctor (directchemistvisit.php).
CREATE TABLE workplan (
  wp_id INTEGER PRIMARY KEY, wp_rep_id INTEGER, wp_dc_id INTEGER, wp_dc TEXT DEFAULT 'D', wp_date TEXT,
  attendancestatus TEXT DEFAULT '0', drunavailable TEXT DEFAULT '0', drunavailablereason TEXT DEFAULT '',
  jointworkby TEXT DEFAULT '', latitude TEXT DEFAULT '0', longitude TEXT DEFAULT '0',
  prescriptionvalue TEXT DEFAULT '0', pobvalue TEXT DEFAULT '', reporteddate TEXT DEFAULT '',
  report TEXT DEFAULT '', reportstatus TEXT DEFAULT '0',
  up TEXT DEFAULT 'P', wp_pin_id TEXT DEFAULT '', morningevening TEXT DEFAULT '1', reportedtime TEXT DEFAULT '',
  wp_doctor_id INTEGER DEFAULT 0
);
-- A day of the rep's calendar: leave, meeting, or a tour-plan day type (local, outstation ...).
CREATE TABLE leaveday (
  id INTEGER PRIMARY KEY, repid INTEGER, leaveapplieddate TEXT, reason TEXT, filename TEXT DEFAULT 'No image',
  expenses TEXT, managerchange TEXT DEFAULT ''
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
-- A month of a rep's tour plan that was submitted (month as yyyy-MM-).
CREATE TABLE tourplansubmit (rep_id INTEGER, month TEXT, PRIMARY KEY (rep_id, month));
-- A POB (purchase order) bill: status '1' pending, '2' approved, '3' delivered; and its product lines.
CREATE TABLE pob (
  billno TEXT PRIMARY KEY, rep_id INTEGER, pob_type TEXT, dc_id TEXT, chemistid TEXT, stockist_type TEXT,
  stockist_id TEXT, paymentterms TEXT, druglic TEXT, regno TEXT, pob_date TEXT, status TEXT DEFAULT '1'
);
CREATE TABLE pob_line (id INTEGER PRIMARY KEY, billno TEXT, productid TEXT, qty TEXT, freeqty TEXT);
-- A day's feedback of the rep (expensepage's long press).
CREATE TABLE dayfeedback (id INTEGER PRIMARY KEY, repid INTEGER, feedbackdate TEXT, reason TEXT);
-- The rep's positions as updateplaceservice posts them.
CREATE TABLE repplace (id INTEGER PRIMARY KEY, rep_id INTEGER, latitude TEXT, longitude TEXT, placetime TEXT);
