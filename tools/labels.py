#!/usr/bin/env python3
"""Writes the stand-in server's label reply, stubs/server/data/Multilingual/GetApplicationLabelsMob.json.
Label keys = names of the app's string resources (R.string.X in the Java code, names in
src/main/res/values/*.xml except app.xml) + literal keys passed to getLabelText/getTagValue/
getMultilingualStringFromTag + the keys the stand-in's own data files use (EXTRA).
Words come from EXTRA (which also holds the words the code implies for keys it compares or shows
first), else from the key: module prefix and view-type tokens dropped, camel case split. A label's
ErrorMessage (the alert text DBHelper.getErrorMessageText reads) is its words.
Usage: python3 tools/labels.py (from the project root), after code names new label keys."""
import json, os, re, sys, uuid

root = sys.argv[1] if len(sys.argv) > 1 else '.'
keys = set()
for d, _, fs in os.walk(os.path.join(root, 'src/main/java')):
    for f in fs:
        if not f.endswith('.java'):
            continue
        t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
        keys.update(re.findall(r'R\.string\.([A-Za-z0-9_]+)', t))
        keys.update(re.findall(r'(?:getLabelText|getTagValue|getErrorMessageText)\(\s*"([A-Za-z0-9_.\-]+)"', t))
        keys.update(re.findall(r'getMultilingualStringFromTag\([^,]+,\s*"([A-Za-z0-9_.\-]+)"', t))
vals = os.path.join(root, 'src/main/res/values')
skip = set()
for f in os.listdir(vals):
    t = open(os.path.join(vals, f), encoding='utf-8').read()
    names = re.findall(r'<string\s+name="([^"]+)"', t)
    (skip if f == 'app.xml' else keys).update(names)
keys -= skip

# keys used by the stand-in's data files, with their words
EXTRA = {
    'Reg_SecurityAnswer': 'Answer',
    'Reg_Question_School': 'What was the name of your first school?',
    'Reg_Question_City': 'In which city were you born?',
    'Reg_Question_Pet': 'What was the name of your first pet?',
    'Reg_UtilityAccountNumber': 'Utility Account Number',
    'Reg_EmailAddress': 'E-mail Address',
    'Reg_UserID': 'User ID',
    'Reg_Password': 'Password',
    'Reg_ConfirmPassword': 'Confirm Password',
    'Reg_SecurityQuestion': 'Security Question',
    'Reg_TermsAccepted': 'Terms and Conditions',
    # labels that screens split on commas into their tabs or rows
    'Outage_Current_Planned': 'Current,Planned,Report',
    'Electric_Vehicle_Header': 'Electric Vehicle,Charging Station',
    'ML_Setting_Seg_List_Map': 'List,Map',
    # the form field labels of the stand-in's service form data (TemplateCreator/GetControlDetailMob)
    'ML_AboutMyHome_rdo_Pool': 'Pool',
    'ML_AboutMyHome_txtbx_PoolSize': 'Pool Size',
    'ML_AboutMyHome_txtbx_Residents': 'Residents',
    'ML_CONNECTME_Attachment': 'Attachment',
    'ML_CONNECTME_txtarea_Message': 'Message',
    'ML_CONNECTME_txtbx_Subject': 'Subject',
    'ML_CONNECTME_txtbx_ServiceAcct': 'Service Account',
    'ML_Master_lbl_CustName': 'Name',
    'ML_SrvcRqust_Attachment': 'Attachment',
    'ML_SrvcRqust_ddl_PropertyType': 'Property Type',
    'ML_SrvcRqust_dt_StartDate': 'Start Date',
    'ML_SrvcRqust_dt_StopDate': 'Stop Date',
    'ML_SrvcRqust_txtarea_Comments': 'Comments',
    'ML_SrvcRqust_txtbx_City': 'City',
    'ML_SrvcRqust_txtbx_Email': 'E-mail',
    'ML_SrvcRqust_txtbx_FullName': 'Full Name',
    # labels the code compares: the same words where it expects one row, distinct where two
    'Billing_Module_Name': 'Billing',  # sent as the billing row's name, matched to DashBoard_Billing
    'Outage_Dashboard_Label': 'Outages',
    'Service_Dashboard_Label': 'Services',
    'ConnectMe_Dashbord_level': 'Connect Me',
    'DashBoard_lable_high_usage': 'High Usage',
    'Billing_Alreadyenrolled': 'Already Enrolled',
    'Efficiency_registration_rdb_pool': 'No',  # the log-out dialog's No button
    # the sign-in screen's module grid, the dashboard's greeting and tiles, the side menu
    'ML_OUTAGE_Navigation_Outage': 'Outages',
    'ML_ENERGY_EFFICIENCY_Navigation_EnergyEffeciency': 'Energy Efficiency',
    'ML_CONNECTMEMaster_Anchor_ContactUs': 'Contact Us',
    'ML_ConnectMe_dropdn_txt_WaterWaste': 'Report Water Waste',
    'ML_Login_Lbl_Faq': 'FAQ',
    'DashBoard_Morning': 'Good Morning',
    'DashBoard_Noon': 'Good Afternoon',
    'DashBoard_Evening_Greet': 'Good Evening',
    'ML_DASHBOARD_Anchor_Outages': 'Outages',
    'Sliding_menu_Electric_Vehicle': 'Electric Vehicle',
    'Dashboard_Weather_Humidity': 'Humidity',
    'DashBoard_ComapreMe_LBL': 'Compare Me',
    'Common_right_reserved_company_detail': 'Copyright \u00a9',
    'Common_right_reserved': 'All rights reserved.',
    # labels whose placeholders the code replaces with a value (XXXXX, YYYY, %@)
    'ML_CorrectAmount': 'Is XXXXX the correct amount?',
    'Billing_Utility_TransactionFee': 'A transaction fee of $XXXXX applies; the maximum payment is $YYYY.',
    'Compare_Spending_Alert_Maximum_Budget': 'Your monthly budget cannot be more than $XXXXX.',
    'Common_Key_Not_Found': 'No match found for "%@".',
    # labels the code borrows for a setting's On/Off
    'Electric_Vehicle_On': 'On',
    'SmartHome_Thermostate_System_Details_Off': 'Off',
    # Customer Support's rows (the code puts ": number" after Phone, the address right after Email)
    'Phone_lbl': 'Phone',
    'Email_lbl': 'Email: ',
    'HOURS_lbl': 'Hours',
    # change password's alerts for a blank field
    'ML_CHANGEPWDPOPUP_EXPWD': 'Please enter your current password.',
    'ML_CHANGEPWDPOPUP_NEWPWD': 'Please enter a new password.',
    'ML_CustomerRegistration_Txt_ConfrmPwd': 'Please confirm your new password.',
}
TYPES = {'lbl', 'txt', 'btn', 'button', 'hint', 'msg', 'span', 'seg', 'ml', 'tv', 'et', 'h1', 'h2', 'h3', 'h4',
         'h5', 'h6', 'placeholder', 'ph', 'chk', 'rb', 'ddl', 'img', 'lnk', 'link', 'li', 'p', 'div', 'a', 'td', 'th'}

def words(key):
    segs = [s for s in re.split(r'[_.\-]+', key) if s]
    if len(segs) > 2 and segs[0].upper() == 'ML':
        segs = segs[2:]
    elif len(segs) > 1:
        segs = segs[1:]
    kept = [s for s in segs if s.lower() not in TYPES] or segs[-1:]
    out = []
    for s in kept:
        if s.isupper() and len(s) > 3:
            s = s.capitalize()
        s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', s)
        s = re.sub(r'([A-Z]+)([A-Z][a-z])', r'\1 \2', s)
        s = re.sub(r'([A-Za-z])(\d)', r'\1 \2', s)
        out.append(s)
    text = ' '.join(out).strip()
    return text[:1].upper() + text[1:]

rows = []
for k in sorted(keys | set(EXTRA)):
    text = EXTRA.get(k) or words(k)
    rows.append({'ControlGuId': str(uuid.uuid5(uuid.NAMESPACE_URL, 'label:' + k)), 'ControlId': k,
                 'ControlPlaceHolder': '', 'ControlText': text, 'ErrorMessage': text, 'ControlTitle': text,
                 'LanguageCode': 'EN', 'ModuleGuId': '', 'LastUpdated': '01/01/2024 00:00:00'})
out = os.path.join(root, 'stubs/server/data/Multilingual/GetApplicationLabelsMob.json')
os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w') as f:
    f.write('{"_about": "Stand-in reply: the words of every label key (the names of the app\'s string resources), '
            'made from the key names by tools/labels.py; sent as a real array, as the caller reads it with optJSONArray.",\n'
            ' "_raw": true,\n "GetApplicationLabelsMobResult": [\n')
    f.write(',\n'.join('  ' + json.dumps(r) for r in rows))
    f.write('\n]}\n')
print(len(rows), 'labels ->', out)
