/*
 * Lets the user pick a phone number from the device contacts, with a search box that narrows the
 * list. onCreate sets up the views and posts a load message. The Handler then runs a
 * ContactLoadTask that reads every contact with a phone number on a background thread and sorts
 * them by name with a Chinese collator. When the task finishes, the Handler shows either the list
 * or the empty text. Tapping a number returns it under "number" and closes the page, and finish()
 * posts a cancel message that stops a load still in progress.
 */
package com.solmevex.ztq.view.activity.family;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevex.ztq.R;
import com.solmevex.ztq.control.adapter.family.ContactListAdapter;
import com.solmevex.ztq.control.inter.OnMyItemClickListener;
import com.solmevex.ztq.view.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ActivityPickNumber extends BaseActivity {

    // 消息类型
    private static final int MSG_EMPTY = 0;// 空
    private static final int MSG_LIST = 1;// 有数据
    private static final int MSG_CANCEL = 2; // 取消
    private static final int MSG_LOAD = 3; // 开始读取联系人

    // 通讯录列表
    private ListView contactList = null;
    // 联系人数据集合
    private List<ContactEntry> contacts = new ArrayList<ContactEntry>();
    // 从联系人列表中选择一个号码
    private OnMyItemClickListener pickListener = null;
    // 无联系人
    private TextView emptyText = null;
    // 是否已取消加载
    private boolean cancelled = false;
    // 输入框
    private EditText searchEdit = null;
    // 适配器
    private ContactListAdapter contactAdapter = null;
    // 异步加载任务
    private ContactLoadTask loadTask = new ContactLoadTask();
    // 搜索框输入监听
    private TextWatcher searchWatcher = new TextWatcher() {

        // 输入框变动时调用
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Filtering only runs once contacts have loaded, so typing before then changes
            // nothing. The full text of searchEdit is read each time, not just the changed part.
            if (contacts != null && contacts.size() > 0) {
                // 输入框的字符串
                String searchText = searchEdit.getText().toString();

                // An empty search returns the full contacts list itself. The empty text replaces
                // the list whenever nothing matches.
                List<ContactEntry> searchresult = filterContacts(contacts,
                        searchText);
                contactAdapter.setData(searchresult);
                contactAdapter.notifyDataSetChanged();
                if (searchresult == null || searchresult.size() <= 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    contactList.setVisibility(View.GONE);

                } else {
                    emptyText.setVisibility(View.GONE);
                    contactList.setVisibility(View.VISIBLE);
                }
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    // 处理联系人加载消息
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread. MSG_LIST builds a new adapter over the contacts field, which
        // onContactsLoaded sets just before sending that message.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_EMPTY) {
                emptyText.setVisibility(View.VISIBLE);
                contactList.setVisibility(View.GONE);
                dismissProgressDialog();

            } else if (msg.what == MSG_LIST) {
                emptyText.setVisibility(View.GONE);
                contactList.setVisibility(View.VISIBLE);
                // 更新适配器
                contactAdapter = new ContactListAdapter(
                        ActivityPickNumber.this, contacts, pickListener);
                contactList.setAdapter(contactAdapter);
                dismissProgressDialog();
            }
            switch (msg.what) {
                // 集合为空时
                case MSG_EMPTY:
                    emptyText.setVisibility(View.VISIBLE);
                    contactList.setVisibility(View.GONE);
                    dismissProgressDialog();

                    break;
                // 有记录时
                case MSG_LIST:
                    emptyText.setVisibility(View.GONE);
                    contactList.setVisibility(View.VISIBLE);
                    // 更新适配器
                    contactAdapter = new ContactListAdapter(
                            ActivityPickNumber.this, contacts, pickListener);
                    contactList.setAdapter(contactAdapter);
                    dismissProgressDialog();

                    break;
                // Sets cancelled so a late result is not shown, then cancels the task and allows
                // its thread to be interrupted.
                case MSG_CANCEL:
                    // 取消加载
                    cancelled = true;
                    if (loadTask != null) {
                        loadTask.cancel(true);
                    }
                    break;
                // An AsyncTask can be executed only once. This message is sent only from initData,
                // so it runs once per page.
                case MSG_LOAD:
                    // 加载联系人
                    loadTask.execute();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * findViews must run before setListeners. initData shows the progress dialog that MSG_LIST or
     * MSG_EMPTY later dismisses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_number);
        setTitleText(R.string.pick_number);
        findViews();
        setListeners();
        initData();

    }

    private void findViews() {
        contactList = (ListView) findViewById(R.id.listview_contacts); // 通讯录列表
        emptyText = (TextView) findViewById(R.id.tv_no_contact); // 无联系人
        searchEdit = (EditText) findViewById(R.id.edit_text);
    }

    private void setListeners() {
        searchEdit.addTextChangedListener(searchWatcher);
    }

    // 查找联系人（筛选联系人）
    private List<ContactEntry> filterContacts(List<ContactEntry> contacts,
                                              String filter) {
        // An empty filter returns the input list itself, not a copy. Otherwise, a contact whose
        // name contains the text is kept with all its numbers. If the name does not match, a new
        // entry holds only the numbers that contain the text; for example, filter "138" keeps just
        // the numbers containing 138. Contacts with no match are dropped, and matching is a
        // case-sensitive substring test.
        if (!filter.equals("")) {
            // 返回的过滤后的联系人集合
            List<ContactEntry> retContacts = new ArrayList<ContactEntry>();
            for (ContactEntry contact : contacts) {
                boolean exists = false;
                if (contact.name.indexOf(filter) != -1) {
                    retContacts.add(contact);
                    exists = true;
                }
                Iterator<String> it = contact.numbers.iterator();
                List<String> numbers = new ArrayList<String>();
                while (it.hasNext()) {
                    String number = it.next();
                    // Numbers are collected only when the name did not already match, so a name
                    // match is never added twice.
                    if (number.indexOf(filter) != -1 && !exists) {
                        numbers.add(number);
                    }
                }
                if (!exists && numbers != null && numbers.size() > 0) {
                    retContacts.add(new ContactEntry(contact.name, numbers));
                }
            }
            return retContacts;
        }
        return contacts;
    }

    private String normalizeNumber(String number) {
        return number.replaceAll("", "");
    }

    private void initData() {
        // data is taken as the tapped contact's number list and pos as the index into it. The
        // chosen number goes into the result Intent under "number", and the page closes.
        pickListener = new OnMyItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(int pos, Object data) {
                List<String> map = (List<String>) data;
                String number = map.get(pos);
                Intent intent = new Intent();
                intent.putExtra("number", number);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // 加载联系人，显示加载进度
        showProgressDialog();
        // The load starts through a message: the Handler's MSG_LOAD case executes loadTask.
        handler.sendEmptyMessage(MSG_LOAD);
    }

    // 加载联系人列表
    private List<ContactEntry> loadContacts() {
        // Runs on the task's background thread. It queries all contacts ordered by display name,
        // and for each one flagged with a phone number it queries that contact's numbers by
        // contact id. Contacts without the flag are left out. A flagged contact whose number query
        // finds nothing is still added, with an empty list.
        List<ContactEntry> contacts = new ArrayList<ContactEntry>();
        ContentResolver cr = getContentResolver();
        // 从通讯录中查询出所有联系人
        Cursor cursor = cr.query(
                ContactsContract.Contacts.CONTENT_URI, null,
                null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        // A null cursor or zero rows gives an empty list, which onContactsLoaded turns into
        // MSG_EMPTY.
        if (count > 0) {
            while (cursor != null && cursor.moveToNext()) {
                // 获取每个联系人ID
                String contactId = cursor.getString(cursor
                        .getColumnIndex(""));
                // 获取联系人名字
                String name = cursor
                        .getString(cursor
                                .getColumnIndex(
                                        ContactsContract.Contacts.DISPLAY_NAME));
                // 手机号码
                List<String> numbers = new ArrayList<String>();
                // 是否有电话号码
                int hasPhoneNumber = cursor
                        .getInt(cursor
                                .getColumnIndex(
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhoneNumber > 0) {
                    // 获取每个联系人的号码信息
                    Cursor phones = cr
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = ?", new String[]{contactId}, null);
                    while (phones != null && phones.moveToNext()) {
                        String phoneNumber = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        numbers.add(normalizeNumber(phoneNumber));
                    }
                    contacts.add(new ContactEntry(name, numbers));

                    // Each per-contact cursor is closed inside the loop, so only one is open at a
                    // time.
                    if (phones != null) {
                        phones.close();
                    }
                }
            }
        }

        // The main cursor is closed after every row is read. The list is then re-sorted with
        // ContactComparator, which replaces the order the query returned.
        if (cursor != null) {
            cursor.close();
        }
        // 重新排序联系人

        Collections.sort(contacts, new ContactComparator());
        return contacts;
    }

    // 软键盘是否处于激活状态
    private boolean isKeyboardActive() {
        // True while a view is connected to the input method. onPause uses this to decide whether
        // to toggle the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.isActive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟统计
        MobclickAgent.onPageStart("ActivityPickNumber"); // 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 友盟统计
        MobclickAgent.onPageEnd("ActivityPickNumber"); // 友盟统计
        // With HIDE_NOT_ALWAYS, the keyboard is hidden only if it was not forced open.
        if (isKeyboardActive()) {
            // 关闭软键盘
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The cancel message is posted after super.finish() and handled later on the main thread,
        // which stops a contact load still running when the page closes.
        handler.sendEmptyMessage(MSG_CANCEL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 功能：异步线程加载联系人信息
     */
    private class ContactLoadTask extends
            AsyncTask<Void, Integer, List<ContactEntry>> {
        /**
         * doInBackground and onPostExecute only forward to queryContacts and onContactsLoaded.
         */
        @Override
        protected List<ContactEntry> doInBackground(Void... params) {
            return queryContacts(params);
        }

        @Override
        protected void onPostExecute(List<ContactEntry> result) {
            onContactsLoaded(result);
        }

        // 执行在异步线程中，主要用于获取联系人信息，数据组装（装配到List集合中）
        protected List<ContactEntry> queryContacts(Void... params) {
            return loadContacts();
        }

        // 运行在UI线程中，在queryContacts()调用后执行(负责刷新视图)
        protected void onContactsLoaded(List<ContactEntry> result) {
            // Results are dropped once cancelled is set. Otherwise, contacts is replaced and a
            // single message tells the Handler whether to show the list or the empty text.
            super.onPostExecute(result);
            if (!cancelled) {
                contacts = result;
                Message msg = Message.obtain();
                if (result.size() > 0) {
                    msg.what = MSG_LIST;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    msg.what = MSG_EMPTY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }

            }
        }
    }

    /**
     * 功能：联系人实体
     */
    public class ContactEntry {
        public String name = null;
        public List<String> numbers = null;

        public ContactEntry(String name, List<String> numbers) {
            this.name = name;
            this.numbers = numbers;
        }
    }

    /**
     * 功能：联系人排序器（按中文排序规则比较名字）
     */
    public class ContactComparator implements Comparator {
        /**
         * The collator is for Locale.CHINA and cast to RuleBasedCollator, so names are ordered by
         * its rules rather than by char code.
         */
        RuleBasedCollator collator = (RuleBasedCollator) Collator
                .getInstance(Locale.CHINA);

        /**
         * This raw Comparator casts both arguments to ContactEntry, so it can only sort lists of
         * entries.
         */
        public int compare(Object arg0, Object arg1) {
            return compareEntries((ContactEntry) arg0, (ContactEntry) arg1);
        }

        public int compareEntries(ContactEntry entry1, ContactEntry entry2) {
            return collator.compare(entry1.name, entry2.name);
        }
    }
}
