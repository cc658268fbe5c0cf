/*
 * Singleton holding the list of service routes (name, entrance host, status), fetched as XML from
 * AppConfig.serviceConfigUrl. The constructor fetches the list once. parseConfigs sets up
 * android.sax listeners that add an entry at each service start tag and fill the last entry from
 * its name, entrance and status children. getConfigs fetches again when the list is missing or has
 * at most one entry. If the list is still empty, it returns a single default route on defaultHost.
 */
package com.allavel.common;

import android.app.Application;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class ServiceConfig
{
  private static ServiceConfig instance = null;
  private static String tag = "ServiceConfig";
  public static String defaultHost = "service.tvportal.example";

  public static String defaultRouteName = "通用线路";
  private List<ServiceEntry> configs = null;
  private Application app = null;

  private ServiceConfig(Application app)
  {
    this.app = app;
    loadConfigs();
  }

  /**
   * The Application from the first call is kept, and the argument of later calls is ignored.
   */
  public static ServiceConfig getInstance(Application app)
  {
    if (instance == null)
      instance = new ServiceConfig(app);
    return instance;
  }

  /**
   * configs is replaced only when at least one service element was parsed, so a failed or empty
   * response keeps the previous list.
   */
  private boolean parseConfigs(InputStream inputStream)
  {
    boolean result = true;

    RootElement root = new RootElement("DOCUMENT");
    ArrayList localArrayList = new ArrayList();
    Element serviceConfigElement = root.getChild("serviceconfig");
    Element serviceElement = serviceConfigElement.getChild("service");

    serviceElement.setStartElementListener(new ServiceEntryStartListener(this, localArrayList));
    serviceElement.setEndElementListener(new EmptyEndElementListener());
    Element nameElement = serviceElement.getChild("name");
    nameElement.setEndTextElementListener(new ServiceNameListener(this, localArrayList));
    Element entranceElement = serviceElement.getChild("entrance");
    entranceElement.setEndTextElementListener(new ServiceEntranceListener(this, localArrayList));
    Element statusElement = serviceElement.getChild("status");
    statusElement.setEndTextElementListener(new ServiceStatusListener(this, localArrayList));
    try
    {
      Xml.parse(inputStream, Xml.Encoding.UTF_8, root.getContentHandler());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
    boolean bool = (localArrayList.size() > 0) & true;

    if (bool)
      this.configs = localArrayList;
    else
      result = false;
    return result;
  }

  /**
   * Network and parse errors are swallowed and give false, leaving configs as it was.
   */
  private boolean loadConfigs()
  {
    boolean result = false;

    try
    {
      String strGetConfigUrl = AppConfig.serviceConfigUrl;
      Logger.log(tag, "get configs from " + strGetConfigUrl);
      InputStream localInputStream = KSHttpClient.getStreamFromGet(this.app, strGetConfigUrl);
      result = parseConfigs(localInputStream);
    }
    catch (Exception localException)
    {
    }
    return result;
  }

  public final List<ServiceEntry> getConfigs()
  {
    // A one-entry list, including the default entry added below, is fetched again on every call.
    // Callers keep hitting the network until a list with several entries arrives.
    if ((this.configs == null) || (this.configs.size() <= 1))
      loadConfigs();
    if ((this.configs == null) || (this.configs.size() == 0))
    {
      this.configs = new ArrayList();
      ServiceEntry entry = new ServiceEntry();
      entry.setName(defaultRouteName);
      entry.setEntrance(defaultHost);
      this.configs.add(entry);
    }
    return this.configs;
  }

  /**
   * A non-static inner class, so each instance is created through an owner, as in owner.new
   * ServiceEntry(). Status defaults to 1 and is written directly by ServiceStatusListener.
   */
  public final class ServiceEntry
  {
    private String name = null;
    private String entrance = null;
    int status = 1;

    public ServiceEntry()
    {
    }

    public final String getName()
    {
      return this.name;
    }

    public final void setName(String name)
    {
      this.name = name;
    }

    public final String getEntrance()
    {
      return this.entrance;
    }

    public final void setEntrance(String entrance)
    {
      this.entrance = entrance;
    }
  }
}
