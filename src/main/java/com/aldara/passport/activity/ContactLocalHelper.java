/*
 * Stores one ContactLocalModel per contact as an XML file named after its contact id, under a
 * contact folder in the package's external storage path. The constructor builds that base path and
 * creates it when it is missing. saveModel writes a single-element list through XmlHelper, and
 * getModelById reads back the first element. Both methods build their path with getFilePath, so
 * saved and read files match.
 */
package com.aldara.passport.activity;

import android.content.Context;

import com.aldara.common.GetSDCard;
import com.aldara.common.XmlHelper;
import com.aldara.passport.model.ContactLocalModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人实体操作类
 * 
 */
public class ContactLocalHelper {
	public static final String CONTACT_LOCAL_FOLDER = "contact";

	private final String FILENAME_EXTENSION = ".xml";

	private String dirPath;

	public ContactLocalHelper(Context context) {

		String packageName = context.getPackageName();
		String sdcardPath = GetSDCard.GetSDCard(packageName);
		// 在SD卡下按包名建立联系人保存目录
		dirPath = sdcardPath + File.separator + packageName + File.separator
				+ CONTACT_LOCAL_FOLDER + File.separator + "wifi_model.xml";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/*
	 * 保存联系人实体对象
	 */
	public void saveModel(ContactLocalModel mdoel) {

		String contactId = mdoel.getContactId();
		String filePath = getFilePath(contactId);

		File file = new File(filePath);
		FileOutputStream outputStream = null;
		try {

			// If the file cannot be opened, the exception is swallowed and the save does nothing.
			outputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
		}

		if (outputStream != null) {

			List<ContactLocalModel> list = new ArrayList<ContactLocalModel>();
			// XmlHelper.save takes a list, so the single model is wrapped in one.
			list.add(mdoel);
			XmlHelper xmlHelper = new XmlHelper();
			xmlHelper.save(list, outputStream);
		}
	}

	/**
	 * 根据Id 获取联系人保存的信息
	 */
	public ContactLocalModel getModelById(String contactId) {
		ContactLocalModel mdoel = null;
		String filePath = getFilePath(contactId);
		File file = new File(filePath);
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
		}

		// A missing or unopenable file yields null rather than an exception, so callers must check
		// for null.
		if (fileInputStream == null) {
			return mdoel;
		} else {

			XmlHelper xmlHelper = new XmlHelper();
			List<ContactLocalModel> list = xmlHelper.read(fileInputStream,
					ContactLocalModel.class);
			// Only the first element is returned; a null or empty result leaves the model null.
			if (list != null && list.size() > 0) {
				mdoel = list.get(0);
			}
		}
		return mdoel;
	}

	private String getFilePath(String contactId) {

		// For example, contactId "42" maps to dirPath/42.xml.
		return dirPath + File.separator + contactId + FILENAME_EXTENSION;
	}

}
