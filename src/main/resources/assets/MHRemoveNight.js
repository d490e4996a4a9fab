(function(){var s=document.getElementById('hz_night');if(s){s.parentNode.removeChild(s);}})();
