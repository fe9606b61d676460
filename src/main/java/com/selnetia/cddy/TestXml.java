/*
 * Reads the bundled XML asset with DOM, turns each ThesauriWord element into a TestDTO, and writes
 * the whole list as JSON to a file on external storage. For each word, named child elements fill
 * DTO fields, and every other child element that has an attribute becomes a Test node. build then
 * links those nodes into a tree, matching each node's parent key against another node's PID and
 * starting from the word's own pid. xml2Json returns its fixed marker string whether or not the
 * write succeeded.
 */
package com.selnetia.cddy;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selnetia.cddy.amap.bean.Test;
import com.selnetia.cddy.amap.bean.TestDTO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class TestXml {

    /**
     * xml转json
     */
    public static String xml2Json(Context mContext) throws IOException, ParserConfigurationException, SAXException {

        // Closed in the finally below once parsing ends, whether or not parse throws.
        InputStream in = mContext.getAssets().open("Filenamenew.xml");

        Document doc;
        try {
            // The default factory is not namespace-aware, so getLocalName() returns null for these
            // elements, and the fallback to getNodeName() below is what supplies the tag.
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            doc = db.parse(in);
        } finally {
            in.close();
        }

        Element el = doc.getDocumentElement();
        // getElementsByTagName matches descendants at any depth, not just direct children of the
        // root.
        NodeList nodeList = el.getElementsByTagName("ThesauriWord");

        List<TestDTO> list = new ArrayList<>();

        // This log and the matching one after the write bracket the conversion, so their
        // difference is the elapsed milliseconds.
        Log.e("test", System.currentTimeMillis() + "");

        for(int i = 0; i < nodeList.getLength(); i++) {
            List<Test> testList = new ArrayList<>();
            final Node currentNode = nodeList.item(i);
            // The child list also holds text nodes, such as whitespace between tags; they are
            // named "#text" and are skipped below.
            final NodeList children = currentNode.getChildNodes();
            TestDTO testDTO = new TestDTO();
            testDTO.setParent("0");
            for(int j = 0; j < children.getLength(); j++) {
                final Node childNode = children.item(j);

                String value = childNode.getLocalName();
                if(value == null){
                    value = childNode.getNodeName();
                }

                if (!TextUtils.isEmpty(value)) {
                    if(value.equals("PinYinName")) {
                        testDTO.setPinYinName(childNode.getFirstChild().getNodeValue());
                    } else if(value.equals("WordName")) {
                        testDTO.setContent(childNode.getFirstChild().getNodeValue());
                        // Pid joins the word's index and name with a hyphen, e.g. index 3 and
                        // WordName "X" give "3-X"; the index keeps it distinct even when two words
                        // share a name. Short coded children read getPid(), so one that comes
                        // before WordName in the XML gets a null parent.
                        testDTO.setPid(i + "-" + childNode.getFirstChild().getNodeValue());
                    } else if(value.equals("Clc")) {
                        testDTO.setClc(childNode.getFirstChild().getNodeValue());
                    } else if(value.equals("EnglishName")) {
                        testDTO.setEnglishName(childNode.getFirstChild().getNodeValue());
                    } else if(value.equals("para")) {
                        testDTO.setPara(childNode.getFirstChild().getNodeValue());
                    } else if(!value.equals("#text")){
                        // Only the first attribute's value is used as the node's code; child
                        // elements with no attributes are dropped.
                        if(childNode.getAttributes().getLength() > 0) {
                            String s = childNode.getAttributes().item(0).getNodeValue();
                            String v = childNode.getFirstChild().getNodeValue();
                            // Codes of six characters or fewer hang directly under the word;
                            // longer codes drop their last seven characters to give the parent
                            // code, e.g. a 13-character code keeps its first 6.
                            String parent = s.length() <= 6 ?
                                    testDTO.getPid() :
                                    s.substring(0, s.length() - 7);
                            Test test = new Test(v, s, parent);
                            testList.add(test);
                        }
                    }
                }
            }
            // The word's pid is the root key, so only nodes whose parent equals it become
            // top-level entries.
            testDTO.setS(build(testList, testDTO.getPid()));
            list.add(testDTO);
        }

        writeToXML("test", new Gson().toJson(list));

        Log.e("test", System.currentTimeMillis() + "");

        return "xml2Json----------------End";
    }

    private static List<Test> build(List<Test> testList, String pid) {
        // Streams need API 24; below that, build returns null and setS receives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return testList.stream()
                    .filter(s -> s.getParent().equals(pid))
                    .map(s -> {
                        // Recurses with this node's PID as the next parent key and attaches
                        // children only when the result is non-empty; every call scans the whole
                        // list again.
                        List<Test> l = build(testList, s.getPID());
                        if (l != null && l.size() > 0) {
                            s.setTestList(l);
                        }
                        return s;
                    }).collect(Collectors.toList());
        } else {
            return null;
        }
    }

    public static boolean writeToXML(String name, String value) {
        // The output file is the name plus ".json" in the external storage root, e.g. "test" gives
        // test.json.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name + ".json");
        try {
            // createNewFile returns false if the file already exists; the FileOutputStream then
            // truncates it, so earlier content is replaced.
            dir.createNewFile();
            OutputStream os = new FileOutputStream(dir);
            Writer writer = new BufferedWriter(new OutputStreamWriter(os));
            writer.write(value);
            writer.close();
            // Reached only after close has flushed the buffered text to the file.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void createDirectory(String path) {
        File file =new File(path);
        if (!file .exists()) {
            // mkdirs also creates missing parent directories; its boolean result is ignored.
            file.mkdirs();
        }
    }
}
