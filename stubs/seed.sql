-- Seed of the stand-in server: one rep (the device id the test device reports), managers, doctors,
-- chemists, products and stockists.
INSERT INTO rep (id, rep_name, imei, mobile, email, address, doj, dateoftourplan, names, jw, emailidtosend) VALUES
  (1, 'RAVI KUMAR', '356938035643809', '9876543210', 'ravi@medlab.test', '12 MG ROAD, BANGALORE', '2020-06-01',
   ',01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,',
   'INDIVIDUAL WORK', ',0,', 'reports@medlab.test');
INSERT INTO setting (name, value) VALUES
  ('supportnumber', '9000000001'), ('version', '1'), ('playurl', ''), ('smsreportingnumber', '9000000002'),
  ('welcomewishes', 'WELCOME'), ('welcomeclose', '1'), ('welcomeurl', '');
INSERT INTO manager (id, rep_name) VALUES (1, 'SURESH NAIR'), (2, 'ANITA RAO'), (3, 'VIKRAM SINGH');
INSERT INTO doctor (id, rep_id, doctor_name, doc_pincode, doc_qualification, doc_specilist_id,
  doc_hospital_clinic_name, doctor_addrs, doc_contact_no, dr_latitude, dr_longitude, favourite, approved, dob, anniversary) VALUES
  (1, 1, 'ARUN MEHTA', '560001', 'MBBS', 'GENERAL', 'CITY CLINIC', '4 BRIGADE ROAD', '9811111111', '12.97', '77.59', '1', '1', '1975-03-14', '2001-11-20'),
  (2, 1, 'PRIYA SHAH', '560002', 'MD', 'CARDIOLOGY', 'HEART CARE', '9 CHURCH STREET', '9822222222', '0', '0', '0', '1', '1980-07-02', '2006-02-11'),
  (3, 1, 'KIRAN DAS', '560003', 'MS', 'ORTHO', 'BONE AND JOINT', '21 RESIDENCY ROAD', '', '0', '0', '0', '0', '1968-12-25', '1995-05-05');
INSERT INTO chemist (id, rep_id, shop_name, mobile, address, pincode, dcid) VALUES
  (1, 1, 'APOLLO PHARMACY', '9833333333', '2 MG ROAD', '560001', 1),
  (2, 1, 'WELLNESS MEDICALS', '9844444444', '7 BRIGADE ROAD', '560002', 0);
INSERT INTO product (id, pro_name, pts) VALUES (1, 'CALCIGEN 500', '55.5'), (2, 'NEUROVIT', '80'), (3, 'GASTROFIX', '42');
INSERT INTO stockist (stockist_id, stockist_name) VALUES (1, 'KARNATAKA DRUG HOUSE'), (2, 'SOUTH MEDI AGENCIES');
-- Visual-aid slides (files in static/uploads) and the products shown to doctor 1.
INSERT INTO slide (id, productid, heading, imagevideoname) VALUES
  (1, 1, 'CALCIGEN 500', 'calcigen1.jpg'), (2, 2, 'NEUROVIT', 'neurovit1.jpg'), (3, 1, 'CALCIGEN 500', 'calcigen2.jpg'),
  (4, 3, 'GASTROFIX', 'gastrofix1.jpg');
INSERT INTO doctorproduct (rep_id, doctor_id, productid, slidepostion) VALUES (1, 1, 1, 1), (1, 1, 2, 2);
