package com.symeza.wangyoubao.app.config;

import android.content.Context;

import com.symeza.wangyoubao.R;
import com.symeza.wangyoubao.util.update.Base64Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    private static CryptoUtil instance = null;

    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
        	instance = new CryptoUtil();
        }
        return instance;
    }
    public static   String decryptSecret(Context ctx)

    {
       String encryptStr=ctx.getString(R.string.secret);
        String ypv=ctx.getString(R.string.secretPrivate);
        try {
            byte[] enStr= Base64Util.decode(encryptStr);
            byte[] privateKey= Base64Util.decode(ypv);
            PKCS8EncodedKeySpec keySpec=new PKCS8EncodedKeySpec(privateKey);
            KeyFactory keyFactory= KeyFactory.getInstance("RSA");
            PrivateKey key=keyFactory.generatePrivate(keySpec);
            Cipher cipher=Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, key);//将Cipher对象与密钥组件用于解密
            byte[] result=cipher.doFinal(enStr); //解密
            String rr=new String(result,"UTF-8");
            return rr;
        } catch(Exception e)
        {
        }
        return null;
    }
    public static void decryptFile(String encryptedPath,String outputPath,String password)
    {
        try {
            Cipher cipher=Cipher.getInstance("DES"); //Return a "DES" Cipher object.
            //可以选择DES/CBC/PKCS5Padding (Cipher Block Chaining, CBC，使用一个链接来组合一块的加密或者解密，使用Pkcs5Padding补码方式)
            final int max_len=102408;
            byte[] ar=password.getBytes();
            byte[] keyRawData=new byte[8];
            for(int i=0;i<keyRawData.length&&i<ar.length;i++)
            {
                keyRawData[i]=ar[i];
            }
            SecretKeySpec keySpec=new SecretKeySpec(keyRawData,"DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);//加密或解密模式
            InputStream fis = new FileInputStream(encryptedPath);
            InputStream fis2;
            FileOutputStream info=new FileOutputStream(StoragePaths.getInstance().getRootPath()+ StoragePaths.getInstance().getDbDir()+"/interim.db");

            OutputStream os=new FileOutputStream(outputPath);
            CipherOutputStream cos =new CipherOutputStream(info,cipher);
            byte[] buffer = new byte[max_len];
            int r;
            int c2=0;
            // only the first block of the file is encrypted; it is decrypted through a temporary file, the rest is copied as is
            while ((r = fis.read(buffer)) > 0) {
                if(c2==0)
                {
                    cos.write(buffer,0,r);
                    fis2=new FileInputStream(StoragePaths.getInstance().getRootPath()+ StoragePaths.getInstance().getDbDir()+"/interim.db");//建立一个输入流，操作对象为解密
                    byte[] buffer2 = new byte[102408];
                    int r2;
                    while ((r2 = fis2.read(buffer2)) > 0) {
                        os.write(buffer2, 0, r2);
                    }
                    cos.close();
                    fis2.close();

                }
                else
                    os.write(buffer,0,r);
                c2++;
            }
            File fss=new File(StoragePaths.getInstance().getRootPath()+ StoragePaths.getInstance().getDbDir()+"/interim.db");
            if(fss.exists()) fss.delete();
            os.close();
            fis.close();
        } catch (Exception e) {
            File dbfile=new File(outputPath);
            if(dbfile.exists())
            {
                dbfile.delete();
            }
            System.out.println("错误:" + e.getMessage());
        }
    }

}
