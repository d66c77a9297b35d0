package com.misaren.cleaner.ui

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.misaren.cleaner.SelectionBuilder
import com.misaren.cleaner.bean.AppConfig
import com.misaren.cleaner.bean.CountAppBean
import com.misaren.cleaner.download.DownloadManager2
import com.misaren.cleaner.net.ApiClient
import com.misaren.cleaner.utils.AppUtil
import app.common.FileSizeFormatter
import app.common.Logger
import java.io.File
import java.util.Locale

internal class UpdateClickListener(private val activity: ResultActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val wp = CountAppBean(25, 1, 0).let {
            "[${activity.getGson().toJson(it)}]"
        }
        ApiClient.request(
            wp,
            { ButtonOnlineUpdateCoroutine(activity)(it) },
            { ButtonOnlineStatusCoroutine()(it) }
        )
        if (activity.gdtAdReady) {
            Toast.makeText(activity, "正在准备中", Toast.LENGTH_SHORT).show()
        } else {
            AppConfig.getInstanc().getConfigAsync(
                { onlineConfig ->
                    val dir = FileSizeFormatter.getDownloadPath(activity)
                    if (AppUtil.isAppInstalled(
                            activity,
                            onlineConfig.bslct?.pkg
                        )
                    ) {
                        val appVer = SelectionBuilder.getGameBoxVersion(
                            activity,
                            onlineConfig.bslct?.pkg
                        )
                        val ver = SelectionBuilder.getGameBoxVersion(activity)
                        if (ver > appVer) {
                            // 本应用版本高于已安装的应用时，改为下载默认应用
                            Logger.logDebug(activity.logTag, "之前就安装了")
                            if (!AppUtil.isAppInstalled(
                                    activity,
                                    onlineConfig.defbslct?.pkg
                                )
                            ) {
                                // 下载并安装默认应用
                                val fileName = DownloadManager2.getFileName(
                                    onlineConfig.defbslct?.durl
                                )
                                if (TextUtils.isEmpty(fileName)) {
                                    Toast.makeText(
                                        activity,
                                        "获取文件名失败",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val file = File(dir, "$fileName.apk")
                                    if (file.exists()) {
                                        val md5 = FileSizeFormatter.getFileHash(file, "MD5")
                                        if (md5 == onlineConfig.defbslct?.hash?.lowercase(
                                                Locale.getDefault()
                                            )
                                        ) {
                                            FileSizeFormatter.installApk(activity, file)
                                        } else {
                                            file.delete()
                                            activity.installOnlineText?.text = "修复中"
                                            activity.gdtAdReady = true
                                            DownloadManager2.download(
                                                activity,
                                                onlineConfig.defbslct?.durl,
                                                "$fileName.apk",
                                                activity.resultReceiver
                                            )
                                        }
                                    } else {
                                        activity.installOnlineText?.text = "修复中"
                                        activity.gdtAdReady = true
                                        DownloadManager2.download(
                                            activity,
                                            onlineConfig.defbslct?.durl,
                                            "$fileName.apk",
                                            activity.resultReceiver
                                        )
                                    }
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(dir)) {
                        val fileName = DownloadManager2.getFileName(onlineConfig.bslct?.durl)
                        if (TextUtils.isEmpty(fileName)) {
                            Toast.makeText(
                                activity,
                                "获取文件名失败",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val file = File(dir, "$fileName.apk")
                            if (file.exists()) {
                                val md5 = FileSizeFormatter.getFileHash(file, "MD5")
                                if (md5 == onlineConfig.bslct?.hash?.lowercase(Locale.getDefault())) {
                                    FileSizeFormatter.installApk(activity, file)
                                } else {
                                    file.delete()
                                    activity.installOnlineText?.text = "修复中"
                                    activity.gdtAdReady = true
                                    DownloadManager2.download(
                                        activity,
                                        onlineConfig.bslct?.durl,
                                        "$fileName.apk",
                                        activity.resultReceiver
                                    )
                                }
                            } else {
                                activity.installOnlineText?.text = "修复中"
                                activity.gdtAdReady = true
                                DownloadManager2.download(
                                    activity,
                                    onlineConfig.bslct?.durl,
                                    "$fileName.apk",
                                    activity.resultReceiver
                                )
                            }
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            "获取文件路径失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            ) {}
        }
    }

}
