#!/bin/bash
# Starts the program on Equinox (config.ini and EclipseStarter) with the bundles that the build put
# in com.elvilix.profile.ui/target. Its arguments are Java options, e.g. -Dkb.address=<URL> -Dkb.user=<name>.
set -euo pipefail
cd "$(dirname "$0")"
P=$PWD/com.elvilix.profile.ui/target/plugins
b=
for j in "$P"/*.jar "$PWD"/com.elvilix.profile.ui/target/com.elvilix.profile.ui-1.0.0.jar; do
  case ${j##*/} in
    org.eclipse.osgi-[0-9]*) continue ;;
    org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) s=@2:start ;;
    org.eclipse.core.runtime-*) s=@start ;;
    *) s= ;;
  esac
  b=$b,reference:file:$j$s
done
mkdir -p run/configuration
printf 'osgi.bundles=%s\nosgi.bundles.defaultStartLevel=4\neclipse.application=com.elvilix.profile.ui.application\n' \
  "${b#,}" > run/configuration/config.ini
exec java "$@" -cp "$(ls "$P"/org.eclipse.osgi-[0-9]*.jar)" org.eclipse.core.runtime.adaptor.EclipseStarter \
  -configuration run/configuration -data run/workspace -consoleLog -clearPersistedState
